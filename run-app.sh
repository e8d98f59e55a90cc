#!/usr/bin/env bash
# Starts the app: the stand-in server, then SplashActivity under Robolectric, followed to the main
# screen; prints what the screen shows.
set -uo pipefail
cd "$(dirname "$0")"
bash stubs/start-server.sh || exit 1
mvn -B -q test -Dtest=StartAppTest -Dsurefire.failIfNoSpecifiedTests=false; rc=$?
bash stubs/stop-server.sh
exit $rc
