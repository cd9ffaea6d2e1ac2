#!/usr/bin/env bash
# Makes the database asset that DatabaseHandler.createDataBase copies on a new install:
# src/main/sql/schema.sql -> src/main/assets/<DB_NAME>, where DB_NAME is the string resource of that
# name in src/main/res/values/strings.xml. Needs only python3 (its sqlite3 module).
# Usage: scripts/make-db.sh [basedir]
set -euo pipefail
base=${1:-$(cd "$(dirname "$0")/.." && pwd)}
python3 - "$base" <<'EOF'
import os, re, sqlite3, sys
base = sys.argv[1]
strings = open(os.path.join(base, 'src/main/res/values/strings.xml'), encoding='utf-8').read()
m = re.search(r'<string\s+name="DB_NAME"\s*>([^<]+)</string>', strings)
name = m.group(1).strip() if m else 'staff_mngr.db'
out = os.path.join(base, 'src/main/assets', name)
os.makedirs(os.path.dirname(out), exist_ok=True)
for f in (out, out + '-journal'):
    if os.path.exists(f):
        os.remove(f)
db = sqlite3.connect(out, isolation_level=None)
db.execute('PRAGMA page_size = 1024')  # one page per empty table: keeps the file small
db.executescript(open(os.path.join(base, 'src/main/sql/schema.sql'), encoding='utf-8').read())
db.execute('VACUUM')
version = db.execute('PRAGMA user_version').fetchone()[0]
tables = db.execute("SELECT count(*) FROM sqlite_master WHERE type = 'table' AND name NOT LIKE 'sqlite_%'").fetchone()[0]
db.close()
print('%s: %d tables, user_version %d, %d bytes' % (os.path.relpath(out, base), tables, version, os.path.getsize(out)))
EOF
