#!/usr/bin/env bash
# Starts the client directory: the database stand-in (an H2 TCP server, loaded with the eIndex schema
# and seed rows), then GlassFish embedded driven by its command shell with clientdirectory.asadmin.
# The shell stays open on standard input: type exit to stop. Ports: CD_HTTP_PORT (8080), CD_DB_PORT (9092).
set -e
cd "$(dirname "$0")/.."
HTTP_PORT=${CD_HTTP_PORT:-8080}
DB_PORT=${CD_DB_PORT:-9092}
[ -f target/clientdirectory-1.0.jar ] || mvn -B -q package -DskipTests
[ -f target/classpath.txt ] || mvn -B -q dependency:build-classpath -Dmdep.outputFile=target/classpath.txt
CP=$(cat target/classpath.txt)
rm -rf target/db
java -cp "$CP" org.h2.tools.Server -tcp -tcpPort "$DB_PORT" -baseDir target/db -ifNotExists &
DB_PID=$!
trap 'kill $DB_PID 2>/dev/null' EXIT
sleep 2
for script in schema seed; do
    java -cp "$CP" org.h2.tools.RunScript -url "jdbc:h2:tcp://localhost:$DB_PORT/eidx;MODE=Oracle" \
        -user eindex -password eindex -script 007_cyvonor/src/main/resources/eIndex/$script.sql
done
export VTICFG=$PWD/target/vticfg
echo "client directory: http://127.0.0.1:$HTTP_PORT/clientDirectoryService/clientDirectoryServicePort?wsdl"
{ sed -e "s/@HTTP_PORT@/$HTTP_PORT/" -e "s/@DB_PORT@/$DB_PORT/" glassfish/clientdirectory.asadmin; cat; } |
java --add-opens java.base/java.lang=ALL-UNNAMED --add-opens java.naming/javax.naming.spi=ALL-UNNAMED \
    --add-opens java.base/sun.net.www.protocol.jar=ALL-UNNAMED -Djava.library.path=target/native \
    -cp "glassfish:$CP:target/clientdirectory-1.0.jar" com.sun.enterprise.glassfish.bootstrap.UberMain
