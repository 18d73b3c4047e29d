#!/usr/bin/env bash
# Starts the server stand-in (stubs/server/Server.java) on 127.0.0.1:80 and, over TLS, on 127.0.0.1:443, runs the given
# command, then stops the server. The TLS key is made afresh for the names in stubs/server/hosts into target/tls/;
# pom.xml points the tests' trust store at target/tls/trust.p12.
# Usage: stubs/server/with-server.sh mvn -B test
cd "$(dirname "$0")/../.." || exit 2
mkdir -p target
tls=target/tls
rm -rf $tls && mkdir -p $tls
names=$(tr ' ' '\n' < stubs/server/hosts | grep -v '^127\.' | grep . | sed 's/^/dns:/' | paste -sd, -)
keytool -genkeypair -keystore $tls/server.p12 -storetype PKCS12 -storepass stand-in -alias server -keyalg RSA \
  -keysize 2048 -dname CN=stand-in -ext "san=$names" -validity 30 >/dev/null 2>&1 &&
keytool -exportcert -keystore $tls/server.p12 -storepass stand-in -alias server -file $tls/server.cer >/dev/null 2>&1 &&
keytool -importcert -noprompt -keystore $tls/trust.p12 -storetype PKCS12 -storepass stand-in -alias server \
  -file $tls/server.cer >/dev/null 2>&1 || { echo "with-server.sh: keytool failed"; exit 1; }
java -Dstub.keystore=$tls/server.p12 stubs/server/Server.java > target/server.log 2>&1 &
server=$!
trap 'kill $server 2>/dev/null' EXIT
for i in $(seq 1 60); do
  (exec 3<>/dev/tcp/127.0.0.1/80 && exec 4<>/dev/tcp/127.0.0.1/443) 2>/dev/null && break
  kill -0 $server 2>/dev/null || { cat target/server.log; exit 1; }
  sleep 1
done
"$@"
