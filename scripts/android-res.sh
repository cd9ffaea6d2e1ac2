#!/usr/bin/env bash
# Puts the AARs' classes on the class path and makes R and the resource apk (app.ap_) that Robolectric reads.
# Called by Maven in generate-sources: android-res.sh <basedir> <build dir> <framework-res.apk>
set -euo pipefail
base=$1; out=$2; fw=$3
command -v aapt >/dev/null || { echo "aapt missing: apt-get install -y aapt android-framework-res" >&2; exit 1; }
mkdir -p "$out/classes" "$out/test-classes" "$out/generated-sources/r" "$out/aar-x"
res_args=(); pkgs=(); assets="$out/assets"; rm -rf "$assets"; mkdir -p "$assets"
[ -d "$base/src/main/assets" ] && cp -r "$base/src/main/assets/." "$assets/"
for kind in main test; do
  dest="$out/classes"; [ $kind = test ] && dest="$out/test-classes"
  for aar in "$out/aars/$kind"/*.aar; do
    [ -e "$aar" ] || continue
    x="$out/aar-x/$(basename "$aar" .aar)"
    if [ ! -d "$x" ]; then mkdir -p "$x"; unzip -q -o "$aar" -d "$x"; fi
    for j in "$x/classes.jar" "$x"/libs/*.jar; do
      [ -e "$j" ] && unzip -qq -o "$j" -d "$dest" -x "META-INF/*" 2>/dev/null || true
    done
    [ $kind = test ] && continue
    if [ -d "$x/res" ] && [ -n "$(ls -A "$x/res")" ]; then
      res_args+=(-S "$x/res")
      pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$x/AndroidManifest.xml" | head -1)")
    fi
    [ -d "$x/assets" ] && cp -r "$x/assets/." "$assets/"
  done
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res_args[@]}" \
  -A "$assets" -I "$fw" ${extra:+--extra-packages "$extra"} -J "$out/generated-sources/r" -F "$out/app.ap_"
