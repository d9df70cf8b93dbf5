#!/usr/bin/env bash
# Prepares the build (run by Maven in generate-sources, from the project's root):
# 1. copies the sources of src/main/java that build/excluded-sources.txt does not name to target/src;
# 2. puts the classes of the AARs that Maven copied to target/aars into target/classes;
# 3. makes R for the app and every library package with Debian's aapt, and the resource APK that
#    Robolectric loads (target/resources.ap_, named in com/android/tools/test_config.properties).
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
mkdir -p $T/src $T/classes $T/aar $T/generated-sources/r

python3 - <<'PY'
import os, shutil
src, dst = 'src/main/java', 'target/src'
out = {l.strip() for l in open('build/excluded-sources.txt') if l.strip() and not l.startswith('#')}
want = set()
for root, _, files in os.walk(src):
    for f in files:
        rel = os.path.relpath(os.path.join(root, f), src)
        if rel not in out and f.endswith(('.java', '.kt')):
            want.add(rel)
for root, _, files in os.walk(dst):
    for f in files:
        rel = os.path.relpath(os.path.join(root, f), dst)
        if rel not in want:
            os.remove(os.path.join(root, f))
for rel in want:
    s, d = os.path.join(src, rel), os.path.join(dst, rel)
    if not os.path.exists(d) or os.path.getmtime(d) < os.path.getmtime(s) or os.path.getsize(d) != os.path.getsize(s):
        os.makedirs(os.path.dirname(d), exist_ok=True)
        shutil.copy2(s, d)
PY

res_args=(-S src/main/res)
[ -d src/main/assets ] && res_args+=(-A src/main/assets)
packages=(ai.sync.fullreport gm app com.google.android.libraries.places)
for aar in $T/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$T/aar/$name
  if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
    rm -rf "$dir"; mkdir -p "$dir"; unzip -q -o "$aar" -d "$dir"
    # unzip exits 11 when a jar has no META-INF to leave out
    [ -f "$dir/classes.jar" ] && { unzip -q -o "$dir/classes.jar" -d $T/classes -x 'META-INF/MANIFEST.MF' || [ $? -eq 11 ]; }
    for jar in "$dir"/libs/*.jar; do [ -f "$jar" ] && { unzip -q -o "$jar" -d $T/classes -x 'META-INF/MANIFEST.MF' || [ $? -eq 11 ]; }; done
  fi
  [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && res_args+=(-S "$dir/res")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && packages+=("$pkg")
done

# WorkManager's test helpers go to the tests' class path only
for aar in $T/test-aars/*.aar; do
  [ -f "$aar" ] || continue
  dir=$T/aar/$(basename "$aar" .aar)
  if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
    rm -rf "$dir"; mkdir -p "$dir" $T/test-classes; unzip -q -o "$aar" -d "$dir"
    unzip -q -o "$dir/classes.jar" -d $T/test-classes -x 'META-INF/MANIFEST.MF' || [ $? -eq 11 ]
  fi
done

extra=$(IFS=:; echo "${packages[*]}")
stamp=$T/aapt.stamp
if [ ! -f $stamp ] || [ -n "$(find src/main/res src/main/assets src/main/AndroidManifest.xml $T/aars build/prepare.sh -newer $stamp -print -quit)" ]; then
  rm -rf $T/generated-sources/r && mkdir -p $T/generated-sources/r
  aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M src/main/AndroidManifest.xml "${res_args[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages "$extra" \
    -J $T/generated-sources/r -F $T/resources.ap_
  touch $stamp
fi

mkdir -p $T/classes/com/android/tools
cat > $T/classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_custom_package=ai.sync.call
PROPS
