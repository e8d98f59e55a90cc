#!/usr/bin/env bash
# Starts the stand-in server for the video site (stubs/server/server.py) on 127.0.0.1:443 unless one
# already answers. First makes, where absent, under target/stub/: a self-signed certificate for the
# site's host names, the trust store trust.p12 (password changeit) holding it, and the hosts file
# mapping those names to 127.0.0.1 (for -Djdk.net.hosts.file).
set -euo pipefail
cd "$(dirname "$0")/.."
D=target/stub PORT=443
NAMES="www.youtube.com charts.youtube.com www.googleapis.com i.ytimg.com s.ytimg.com"
mkdir -p $D
if [ ! -s $D/cert.pem ] || [ ! -s $D/key.pem ]; then
  SAN=$(printf 'DNS:%s,' $NAMES)
  openssl req -x509 -newkey rsa:2048 -nodes -days 3650 -subj /CN=www.youtube.com \
    -addext "subjectAltName=${SAN%,}" -keyout $D/key.pem -out $D/cert.pem 2>/dev/null
  rm -f $D/trust.p12
fi
[ -s $D/trust.p12 ] || keytool -importcert -storetype PKCS12 -noprompt -alias stub-server \
  -file $D/cert.pem -keystore $D/trust.p12 -storepass changeit >/dev/null 2>&1
[ -s $D/hosts ] || for n in $NAMES; do echo "127.0.0.1 $n"; done > $D/hosts

answers() {
  curl -sf -o /dev/null --max-time 2 --cacert $D/cert.pem --resolve i.ytimg.com:$PORT:127.0.0.1 \
    https://i.ytimg.com:$PORT/vi/check/default.jpg
}
answers && exit 0
bash stubs/stop-server.sh
nohup python3 stubs/server/server.py $D/cert.pem $D/key.pem $PORT > $D/server.log 2>&1 &
echo $! > $D/server.pid
for _ in $(seq 50); do
  answers && exit 0
  kill -0 "$(cat $D/server.pid)" 2>/dev/null || break
  sleep 0.2
done
echo "stand-in server did not start; see $D/server.log:" >&2
tail -5 $D/server.log >&2
exit 1
