#!/usr/bin/env bash
# Unpacks each AAR that the pom copied into the given folder (classes.jar, res/, AndroidManifest.xml).
set -euo pipefail
cd "$1"
for f in *.aar; do
  d=${f%.aar}
  [ -f "$d/AndroidManifest.xml" ] && continue
  mkdir -p "$d" && (cd "$d" && jar xf "../$f")
  [ -f "$d/classes.jar" ] || (cd "$d" && jar cf classes.jar -C . AndroidManifest.xml)
done
touch .unpacked
