#!/usr/bin/env bash
# Starts the app in its host: serves stubs/server on loopback as the config, promo and token
# servers, points the app's setting at it and runs the launcher under Robolectric (StartApp).
# The screens it reaches are written to target/screens.
set -euo pipefail
cd "$(dirname "$0")"
port=8765
python3 -m http.server "$port" --bind 127.0.0.1 --directory stubs/server > /dev/null 2>&1 &
server=$!
trap 'kill $server' EXIT
mvn -B -q test -Dtest=StartApp -Dphotoeditor.server="http://localhost:$port/"
