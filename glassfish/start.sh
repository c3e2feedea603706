#!/usr/bin/env bash
# Starts the client directory: the database stand-in (an H2 TCP server, loaded with the eIndex schema
# and seed rows), then GlassFish embedded driven by its command shell with clientdirectory.asadmin.
# The shell reads a line only after it has shown its prompt (lines piped in earlier are lost), so each
# command is handed on at a prompt; then the shell stays on standard input: type exit to stop.
# Ports: CD_HTTP_PORT (8080), CD_DB_PORT (9092).
set -e
cd "$(dirname "$0")/.."
HTTP_PORT=${CD_HTTP_PORT:-8080}
DB_PORT=${CD_DB_PORT:-9092}
[ -f target/clientdirectory.ear ] || mvn -B -q process-classes
CP=$(cat target/classpath.txt):$(cat target/glassfish.txt)
rm -rf target/db target/glassfish.in target/glassfish.out
java -cp "$CP" org.h2.tools.Server -tcp -tcpPort "$DB_PORT" -baseDir "$PWD/target/db" -ifNotExists &
DB_PID=$!
trap 'kill $DB_PID 2>/dev/null; exec 3>&-' EXIT
sleep 2
for script in schema seed; do
    java -cp "$CP" org.h2.tools.RunScript -url "jdbc:h2:tcp://localhost:$DB_PORT/eidx;MODE=Oracle" \
        -user eindex -password eindex -script src/main/resources/eIndex/$script.sql
done
export VTICFG=$PWD/target/vticfg
mkfifo target/glassfish.in
java --add-opens java.base/java.lang=ALL-UNNAMED --add-opens java.naming/javax.naming.spi=ALL-UNNAMED \
    --add-opens java.base/sun.net.www.protocol.jar=ALL-UNNAMED -Djava.library.path=target/native \
    -Djava.security.auth.login.config=glassfish/login.conf \
    -cp "glassfish:$CP:target/classes" com.sun.enterprise.glassfish.bootstrap.UberMain \
    < target/glassfish.in > >(tee target/glassfish.out) 2>&1 &
GLASSFISH_PID=$!
exec 3> target/glassfish.in
at_prompt() { until [ "$(grep -o 'GlassFish \$' target/glassfish.out | wc -l)" -ge "$1" ]; do sleep 1; done; }
n=0
while IFS= read -r line; do
    n=$((n + 1)); at_prompt $n
    echo "$line" >&3
done < <(sed -e "s/@HTTP_PORT@/$HTTP_PORT/" -e "s/@DB_PORT@/$DB_PORT/" glassfish/clientdirectory.asadmin)
at_prompt $((n + 1))
echo "client directory: http://127.0.0.1:$HTTP_PORT/clientDirectoryService/clientDirectoryServicePort?wsdl"
cat >&3
# The shell's exit stops the server, but threads the application started may keep its JVM alive.
for i in $(seq 60); do
    grep -q 'Shutdown procedure finished' target/glassfish.out && break
    kill -0 $GLASSFISH_PID 2>/dev/null || break
    sleep 1
done
kill $GLASSFISH_PID 2>/dev/null
wait $GLASSFISH_PID
