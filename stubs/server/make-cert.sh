#!/usr/bin/env bash
# Makes the stub server's self-signed certificate for every host name of stubs/hosts:
#   stub-server.p12  key and certificate the server presents on port 443
#   stub-trust.p12   the certificate alone, the trust store the tests' JVM is given
#                    (-Djavax.net.ssl.trustStore=stubs/server/stub-trust.p12 -Djavax.net.ssl.trustStorePassword=stubstub)
# Both are committed; run this again only to replace them (e.g. when a host name is added).
set -euo pipefail
cd "$(dirname "$0")"
names=$(grep -v '^#' ../hosts | awk '{for (i = 2; i <= NF; i++) if ($i != "localhost") print "dns:" $i}' | paste -sd, -)
rm -f stub-server.p12 stub-trust.p12 stub.crt
keytool -genkeypair -alias stub -keyalg RSA -keysize 2048 -validity 7300 -dname "CN=api.example, O=Stub server" \
  -ext "SAN=$names" -storetype PKCS12 -keystore stub-server.p12 -storepass stubstub -keypass stubstub
keytool -exportcert -alias stub -keystore stub-server.p12 -storepass stubstub -file stub.crt
keytool -importcert -noprompt -alias stub -file stub.crt -storetype PKCS12 -keystore stub-trust.p12 -storepass stubstub
rm -f stub.crt
