#!/usr/bin/env bash
# Explode AARs, put their classes on the classpath, merge+compile resources with aapt (v1).
# Args: <basedir> <build dir> <android-all jar>
set -euo pipefail
BASE=$1; T=$2; ANDROID_ALL_JAR=$3
FW=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
APP_PKG=callfilter.app.ru
command -v aapt >/dev/null || { echo "aapt missing: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FW" ] || { echo "$FW missing: apt-get install android-framework-res" >&2; exit 1; }

X=$T/aar-exploded
rm -rf "$X" "$T/generated-sources/aapt"
mkdir -p "$X" "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/aapt"

explode() { # aar dest
  mkdir -p "$2"; unzip -q -o "$1" -d "$2"
}
jar_into() { # jar dir
  unzip -q -o "$1" -x 'META-INF/MANIFEST.MF' -d "$2" 2>/dev/null || unzip -q -o "$1" -d "$2"
}

RES_IN=(); PKGS=()
# all AAR classes share target/classes: a class shipped by two AARs means version skew (e.g. a KMP
# "-android" artifact next to an old non-KMP one) and the unzip order would silently pick one -> fail
: > "$X/class-owners.txt"
for aar in "$T"/aar/main/*.aar; do
  n=$(basename "$aar" .aar); d=$X/$n
  explode "$aar" "$d"
  if [ -f "$d/classes.jar" ]; then unzip -Z1 "$d/classes.jar" | { grep '\.class$' || true; } | sed "s|\$| $n|" >> "$X/class-owners.txt"; fi
  [ -f "$d/classes.jar" ] && jar_into "$d/classes.jar" "$T/classes"
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && jar_into "$j" "$T/classes"; done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then RES_IN+=("$n=$d/res"); fi
  if [ -s "$d/R.txt" ]; then
    p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    PKGS+=("$p")
  fi
done
dups=$(cut -d' ' -f1 "$X/class-owners.txt" | sort | uniq -d)
if [ -n "$dups" ]; then
  echo "ERROR: classes present in more than one AAR (pin one version of the group):" >&2
  for c in $(echo "$dups" | head -5); do grep "^$c " "$X/class-owners.txt" >&2; done
  exit 1
fi
# test-only AARs (robolectric -> androidx.test:monitor etc.): classes only, into test-classes
for aar in "$T"/aar/all/*.aar; do
  n=$(basename "$aar" .aar)
  [ -f "$T/aar/main/$n.aar" ] && continue
  d=$X/test/$n; explode "$aar" "$d"
  [ -f "$d/classes.jar" ] && jar_into "$d/classes.jar" "$T/test-classes"
done

# aapt2-only syntax in AAR res (<macro>, <id>, formats on android: attrs, ...) -> aapt v1 syntax
rm -rf "$T/aar-res"
java "$BASE/tools/AarResSanitizer.java" "$T/aar-res" "scan:$BASE/src/main/res" "${RES_IN[@]}"
RES_ARGS=()
for r in "${RES_IN[@]}"; do RES_ARGS+=(-S "$T/aar-res/${r%%=*}/res"); done
RES_ARGS+=(-S "$T/aar-res/_ids/res")

# stub "android" package with the API-35 public resources missing from API-29 framework-res
EXT=$T/android-ext
rm -rf "$EXT"; mkdir -p "$EXT"
aapt dump resources "$FW" 2>/dev/null | sed -nE 's/^ +spec resource 0x[0-9a-f]+ android:([^:]*):.*/\1/p' | sort -u > "$EXT/api29-names.txt"
java "$BASE/tools/AndroidExtRes.java" "$ANDROID_ALL_JAR" "$EXT/api29-names.txt" "$EXT/src"
aapt package -f -x -M "$EXT/src/AndroidManifest.xml" -S "$EXT/src/res" -F "$EXT/android-ext.apk"

EXTRA=$(printf '%s\n' "${PKGS[@]}" | sort -u | paste -sd: -)
mkdir -p "$T/aapt"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$BASE/src/main/AndroidManifest.xml" \
  -S "$BASE/src/main/res" "${RES_ARGS[@]}" \
  -I "$EXT/android-ext.apk" -I "$FW" \
  -J "$T/generated-sources/aapt" \
  --custom-package "$APP_PKG" --extra-packages "$EXTRA" \
  -F "$T/aapt/resources.ap_" \
  2> >(grep -v -E '^ResourceType W .*(entry count inconsistent|is beyond type entryCount)' >&2)
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_resource_apk=$T/aapt/resources.ap_
android_custom_package=$APP_PKG
PROPS
