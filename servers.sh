#!/usr/bin/env bash
# Installs Debian's redis-server and memcached where missing and starts each on 127.0.0.1 unless it answers.
set -euo pipefail
if ! command -v redis-server >/dev/null || ! command -v memcached >/dev/null; then
    apt-get update -qq
    DEBIAN_FRONTEND=noninteractive apt-get install -y -qq redis-server memcached >/dev/null
fi
(exec 3<>/dev/tcp/127.0.0.1/6379) 2>/dev/null || redis-server --bind 127.0.0.1 --port 6379 --daemonize yes --save '' --appendonly no
(exec 3<>/dev/tcp/127.0.0.1/11211) 2>/dev/null || memcached -d -u root -l 127.0.0.1 -p 11211
for port in 6379 11211; do
    for _ in $(seq 50); do (exec 3<>/dev/tcp/127.0.0.1/$port) 2>/dev/null && break; sleep 0.2; done
done
