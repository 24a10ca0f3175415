#!/usr/bin/env bash
# Installs redis-server and memcached from Debian's packages where missing and starts each on its
# default port on 127.0.0.1, unless one already answers there.
set -euo pipefail
missing=""
command -v redis-server >/dev/null || missing="$missing redis-server"
command -v memcached >/dev/null || missing="$missing memcached"
if [ -n "$missing" ]; then
    apt-get update -qq
    DEBIAN_FRONTEND=noninteractive apt-get install -y -qq $missing >/dev/null
fi
(exec 3<>/dev/tcp/127.0.0.1/6379) 2>/dev/null || redis-server --bind 127.0.0.1 --port 6379 --daemonize yes --save '' --appendonly no
(exec 3<>/dev/tcp/127.0.0.1/11211) 2>/dev/null || memcached -d -u root -l 127.0.0.1 -p 11211
for port in 6379 11211; do
    for _ in $(seq 50); do (exec 3<>/dev/tcp/127.0.0.1/$port) 2>/dev/null && break; sleep 0.2; done
done
