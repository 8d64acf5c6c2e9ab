#!/usr/bin/env bash
# Installs what the build needs from Debian's packages, when missing: aapt, which makes R and
# the resource package, the Android framework resources it links against, and unzip for the AARs.
set -euo pipefail
missing=()
command -v aapt >/dev/null || missing+=(aapt)
[ -f /usr/share/android-framework-res/framework-res.apk ] || missing+=(android-framework-res)
command -v unzip >/dev/null || missing+=(unzip)
if [ ${#missing[@]} -gt 0 ]; then
    apt-get update
    apt-get install -y "${missing[@]}"
fi
