#!/usr/bin/env bash
# The start: runs selvivik.Inicio ARGS... on the built classes and libraries, as its users do.
# When the serial port named by selvivik_puerto in the settings (first argument, default
# selvivik.properties) does not exist, it is first made a virtual serial port with socat
# (installed with apt-get when missing), which ends when the program ends.
set -u
raiz=$(cd "$(dirname "$0")/.." && pwd)
[ -d "$raiz/target/dependency" ] || (cd "$raiz" && mvn -B -q package -DskipTests) || exit 1
propiedades=${1:-selvivik.properties}
puerto=$(sed -n 's/^[[:space:]]*selvivik_puerto[[:space:]]*[=:][[:space:]]*//p' "$propiedades" 2>/dev/null | tr -d '\r' | tail -n 1)
socat_pid=
if [ -n "$puerto" ] && [ ! -e "$puerto" ]; then
    if ! command -v socat >/dev/null; then
        apt-get update -qq && apt-get install -y -qq socat >/dev/null || exit 1
    fi
    socat pty,raw,echo=0,link="$puerto" pty,raw,echo=0 &
    socat_pid=$!
    for _ in $(seq 50); do [ -e "$puerto" ] && break; sleep 0.1; done
fi
java -cp "$raiz/target/classes:$raiz/target/dependency/*" selvivik.Inicio "$@"
rc=$?
[ -n "$socat_pid" ] && kill "$socat_pid" 2>/dev/null
exit $rc
