#!/usr/bin/env bash
# Builds the app and runs the tests under Robolectric, with the stand-in server running.
set -uo pipefail
cd "$(dirname "$0")"
bash stubs/start-server.sh || exit 1
mvn -B test "$@"; rc=$?
bash stubs/stop-server.sh
exit $rc
