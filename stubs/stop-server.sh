#!/usr/bin/env bash
# Stops the stand-in server that stubs/start-server.sh started (its pid is in target/stub/server.pid).
cd "$(dirname "$0")/.."
F=target/stub/server.pid
[ -f $F ] || exit 0
PID=$(cat $F)
if grep -qs server.py /proc/$PID/cmdline; then kill $PID; fi
rm -f $F
