#!/bin/bash
# Starts the app's backend on this machine: PostgreSQL, parse-server on
# http://127.0.0.1:1337/parse, the feed stand-in on 127.0.0.1:8089 (when
# stubs/feed/FeedServer.java exists), then loads backend/seed.json.
# Safe to re-run: whatever already answers is left alone.
set -euo pipefail
DIR="$(cd "$(dirname "${BASH_SOURCE[0]}")" && pwd)"
ROOT="$(dirname "$DIR")"
LOGS=/tmp/lottery-backend
mkdir -p "$LOGS"
SUDO=""; [ "$(id -u)" = 0 ] || SUDO=sudo

missing=()
for p in aapt android-framework-res tesseract-ocr tesseract-ocr-eng postgresql; do
  dpkg -s "$p" >/dev/null 2>&1 || missing+=("$p")
done
if [ ${#missing[@]} -gt 0 ]; then
  $SUDO apt-get update
  $SUDO env DEBIAN_FRONTEND=noninteractive apt-get install -y "${missing[@]}"
fi
[ -d "$ROOT/node_modules/parse-server" ] || (cd "$ROOT" && npm ci)

answers() { curl -sf -o /dev/null --max-time 2 "$1"; }
wait_for() {
  for _ in $(seq 120); do answers "$1" && return 0; sleep 0.5; done
  echo "no answer from $1; see $2" >&2; exit 1
}

read -r PGPASS PGDB < <(node -p "const u = new URL(require('$DIR/parse-server.json').databaseURI); u.password + ' ' + u.pathname.slice(1)")
read -r PGVER PGCLUSTER PGSTATUS < <(pg_lsclusters -h | awk '{print $1, $2, $4}' | head -1)
if [ "$PGSTATUS" != online ]; then
  $SUDO pg_ctlcluster "$PGVER" "$PGCLUSTER" start
fi
aspg() { $SUDO runuser -u postgres -- "$@"; }
echo "ALTER USER postgres PASSWORD :'pw'" | aspg psql -q -v pw="$PGPASS" >/dev/null
echo "SELECT 1 FROM pg_database WHERE datname = :'db'" | aspg psql -tA -v db="$PGDB" | grep -q 1 ||
  aspg createdb "$PGDB"

if ! answers http://127.0.0.1:1337/parse/health; then
  (cd "$LOGS" && exec setsid node "$ROOT/node_modules/.bin/parse-server" "$DIR/parse-server.json") \
    >"$LOGS/parse-server.log" 2>&1 </dev/null &
  wait_for http://127.0.0.1:1337/parse/health "$LOGS/parse-server.log"
fi

if [ -f "$ROOT/stubs/feed/FeedServer.java" ] && ! answers http://127.0.0.1:8089/listing; then
  (cd "$ROOT" && exec setsid java stubs/feed/FeedServer.java stubs/feed/feed-data.txt 8089) \
    >"$LOGS/feed-server.log" 2>&1 </dev/null &
  wait_for http://127.0.0.1:8089/listing "$LOGS/feed-server.log"
fi

node "$DIR/seed.js"
echo "backend ready: http://127.0.0.1:1337/parse (logs in $LOGS)"
