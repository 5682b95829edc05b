#!/usr/bin/env bash
# Does, for a Maven build, the part of the Android Gradle plugin that Robolectric tests need:
#   1. the manifest Robolectric reads: ${applicationId} filled in, package and uses-sdk added
#      when missing, attributes that Debian's framework-res does not know dropped;
#   2. R.java for the app and for every library (AAR) that has an R class, from all res/ folders;
#   3. a binary resource APK (aapt package -F) for Robolectric's binary resources mode;
#   4. the AARs' classes.jar and libs/*.jar unpacked into target/classes, so they are on
#      both the Kotlin compile class path and the Surefire test class path;
#   5. com/android/tools/test_config.properties, which tells Robolectric where 1 and 3 are.
# Called by exec-maven-plugin in generate-sources, after maven-dependency-plugin has copied
# every AAR dependency to $AARS/<groupId>.<artifactId>-<version>.aar (prependGroupId).
# Needs: aapt and android-framework-res from Debian (apt-get install -y aapt android-framework-res), unzip.
set -euo pipefail

: "${AARS:?}" "${OUT:?}" "${GEN:?}" "${CLASSES:?}" "${TEST_CLASSES:?}" "${MANIFEST:?}" "${RES:?}"
: "${PACKAGE:?}" "${MIN_SDK:?}" "${TARGET_SDK:?}" "${FRAMEWORK_RES:?}"

if ! command -v aapt >/dev/null || [ ! -f "$FRAMEWORK_RES" ]; then
  echo "android-resources.sh: needs Debian's aapt and $FRAMEWORK_RES:" >&2
  echo "  apt-get install -y aapt android-framework-res" >&2
  exit 1
fi
command -v unzip >/dev/null || { echo "android-resources.sh: needs unzip (apt-get install -y unzip)" >&2; exit 1; }

rm -rf "$OUT" "$GEN"
mkdir -p "$OUT/res" "$GEN" "$CLASSES" "$TEST_CLASSES/com/android/tools"

# Debian's framework-res.apk is Android 10 (API 29): the android: attributes aapt can link against
aapt dump resources "$FRAMEWORK_RES" | grep -oE 'android:attr/[A-Za-z0-9_]+:' |
  sed 's|android:attr/||; s|:$||' | sort -u > "$OUT/framework-attrs.txt"
unknown_attrs() { # files... -> android: attribute names used in them that API 29 lacks
  grep -hoE '(android:[A-Za-z0-9_]+=|name="android:[A-Za-z0-9_]+"|\?android:(attr/)?[A-Za-z0-9_]+)' "$@" |
    sed -E 's/^name="//; s/"$//; s/=$//; s/^\?//; s/^android:(attr\/)?//' | sort -u |
    comm -23 - "$OUT/framework-attrs.txt" || true
}

# --- 1. manifest -------------------------------------------------------------------------
m="$OUT/AndroidManifest.xml"
sed -e "s/\${applicationId}/$PACKAGE/g" "$MANIFEST" > "$m"
grep -q '<manifest[^>]*package=' "$m" || sed -i "0,/<manifest/s//<manifest package=\"$PACKAGE\"/" "$m"
grep -q '<uses-sdk' "$m" ||
  sed -i "0,/<application/s//<uses-sdk android:minSdkVersion=\"$MIN_SDK\" android:targetSdkVersion=\"$TARGET_SDK\" \/>\n    <application/" "$m"
for a in $(unknown_attrs "$m"); do
  echo "android-resources.sh: manifest attribute android:$a is newer than API 29, dropped for the tests"
  sed -i -E "s/[[:space:]]*android:$a=\"[^\"]*\"//g" "$m"
done

# --- 4 + collect res/ folders and R packages of the AARs ----------------------------------
cp -r "$RES" "$OUT/res/app"
res_args=(-S "$OUT/res/app")   # the first -S wins: app resources override libraries'
asset_args=()
packages=()
n=0
while IFS= read -r aar; do
  n=$((n + 1))
  d="$OUT/aars/$(basename "$aar" .aar)"
  mkdir -p "$d" && unzip -qo "$aar" -d "$d"
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    cp -r "$d/res" "$OUT/res/$n"
    res_args+=(-S "$OUT/res/$n")
  fi
  [ -d "$d/assets" ] && asset_args+=(-A "$d/assets")
  # a library whose R.txt is not empty has an R class that its code (or a dependent's) uses
  if [ -s "$d/R.txt" ]; then
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
  fi
  for jar in "$d/classes.jar" "$d"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$CLASSES"
  done
done < <(find "$AARS" -maxdepth 1 -name '*.aar' | sort)
rm -f "$CLASSES/META-INF/MANIFEST.MF" "$CLASSES/module-info.class"

# --- aapt (v1) fix-ups for resources written for aapt2 / newer SDKs ------------------------
# <id name="x"/> is aapt2 syntax; aapt wants <item name="x" type="id"/>.
{ grep -rlZ --include='*.xml' '<id ' "$OUT/res" || true; } | xargs -0 -r sed -i -E \
  's#<id name="([^"]+)"[[:space:]]*/>#<item name="\1" type="id"/>#g'
# Attributes newer than API 29, e.g. android:lStar of androidx.core: in a <declare-styleable>
# keep the R field (R.styleable.X_android_lStar) by declaring a local attr of that name;
# drop one-line style items that set them.
for a in $(unknown_attrs -r --include='*.xml' "$OUT/res"); do
  echo "android-resources.sh: android:$a is newer than API 29, replaced by a local attr android_$a"
  { grep -rlZ --include='*.xml' "android:$a\"" "$OUT/res" || true; } | xargs -0 -r sed -i -E \
    -e "s#<attr name=\"android:$a\"[[:space:]]*/>#<attr name=\"android_$a\" format=\"reference|string|color|dimension|boolean|integer|float|fraction\"/>#g" \
    -e "/<item name=\"android:$a\"/d"
done

# --- 2 + 3. R.java for app and libraries, and the resource APK ------------------------------
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
  -M "$m" "${res_args[@]}" "${asset_args[@]}" -I "$FRAMEWORK_RES" \
  -J "$GEN" ${extra:+--extra-packages "$extra"} \
  -F "$OUT/resources.ap_"

# --- 5. Robolectric's build-system properties (keys read by Robolectric 4.18.1's
#        DefaultManifestFactory; it does not read android_merged_assets: assets go in the APK) --
cat > "$TEST_CLASSES/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$m
android_resource_apk=$OUT/resources.ap_
android_custom_package=$PACKAGE
EOF
echo "android-resources.sh: $n AARs, R classes for $PACKAGE and ${#packages[@]} libraries, $OUT/resources.ap_"
