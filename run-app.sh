#!/bin/bash
# Starts the app in its host here, Robolectric, against the API stand-in (stubs/api/server.py, on a copy of its data
# file), and prints what each screen shows. Usage: bash run-app.sh [user password]   e.g. bash run-app.sh demo demo-pass
set -eo pipefail
cd "$(dirname "$0")"
mkdir -p target
cp stubs/api/data.json target/api-data.json
python3 stubs/api/server.py 8765 target/api-data.json > target/api.log 2>&1 &
trap 'kill $!' EXIT
mvn -B -q test -Dtest=RunApp -Dang.api.url=http://127.0.0.1:8765/api/v1/ -Drun.user="$1" -Drun.pass="$2" 2>&1 \
  | grep -vE '^(Invalid ID|INFO:|WARNING:|[A-Z][a-z]{2} [0-9]+, 20)'
