#!/usr/bin/env bash
# Builds the app and runs its tests: ./build.sh [maven goals...] (default: test).
# Installs Debian's aapt and framework resources where missing, fetches and unpacks the AARs
# (aars/pom.xml), then runs Maven on pom.xml.
set -euo pipefail
cd "$(dirname "$0")"

if ! command -v aapt >/dev/null || [ ! -f /usr/share/android-framework-res/framework-res.apk ]; then
  apt-get install -y aapt android-framework-res || { apt-get update && apt-get install -y aapt android-framework-res; }
fi

mvn -q -f aars/pom.xml package
for aar in aars/target/aar/*.aar; do
  dir=aars/target/unpacked/$(basename "$aar" .aar)
  if [ ! -f "$dir/classes.jar" ] || [ "$aar" -nt "$dir/classes.jar" ]; then
    rm -rf "$dir" && mkdir -p "$dir" && unzip -q -o "$aar" -d "$dir"
  fi
done
# aapt v1 does not know the <id> tag that savedstate 1.1.0 declares its one id with.
sed -i 's#<id name=#<item type="id" name=#' aars/target/unpacked/savedstate/res/values/values.xml

mvn "${@:-test}"
