#!/usr/bin/env bash
# Runs at generate-sources (exec-maven-plugin), args: basedir build-dir app-package.
# Inputs: src/main/{AndroidManifest.xml,res,assets}; the AARs that maven-dependency-plugin
# copied to target/aar (compile/runtime scope) and target/aar-test (test scope only).
# Outputs:
#   target/classes/...                      classes.jar of every app AAR, unpacked
#   target/test-classes/...                 classes.jar of every test-only AAR, unpacked
#   target/generated-sources/aapt/**/R.java R of the app + the same R for every AAR package
#   target/app.ap_                          resources.arsc + compiled res + manifest + assets
#   target/test-classes/com/android/tools/test_config.properties  (read by Robolectric)
set -euo pipefail
BASE=${1:?basedir}; OUT=${2:?build dir}; APP_PACKAGE=${3:?app package}
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
cd "$BASE"

command -v aapt >/dev/null || { echo "aapt not found: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ]    || { echo "$FRAMEWORK_RES missing: apt-get install -y android-framework-res" >&2; exit 1; }

rm -rf "$OUT/aar-unpacked" "$OUT/generated-sources/aapt"
mkdir -p "$OUT/classes" "$OUT/test-classes/com/android/tools" "$OUT/generated-sources/aapt"

res_args=(); pkgs=()
unpack() {  # $1 = .aar, $2 = where its classes go, $3 = "res" to feed its res/ + package to aapt
  local dir; dir="$OUT/aar-unpacked/$(basename "$1" .aar)"
  mkdir -p "$dir" && unzip -qo "$1" -d "$dir"
  if [ -f "$dir/classes.jar" ]; then unzip -qo "$dir/classes.jar" -d "$2"; fi
  [ "${3:-}" = res ] || return 0
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then res_args+=(-S "$dir/res"); fi
  local pkg; pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n1)
  if [ -n "$pkg" ]; then pkgs+=("$pkg"); fi
}
shopt -s nullglob
for f in "$OUT"/aar/*.aar;      do unpack "$f" "$OUT/classes" res; done
for f in "$OUT"/aar-test/*.aar; do unpack "$f" "$OUT/test-classes"; done   # classes only

args=(-M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}")
if [ -d src/main/assets ]; then args+=(-A src/main/assets); fi
if [ ${#pkgs[@]} -gt 0 ]; then args+=(--extra-packages "$(IFS=:; echo "${pkgs[*]}")"); fi

# -S order = priority: the app's res first, then the AARs' (--auto-add-overlay lets the later
# -S dirs add new resources). --extra-packages writes the same R class into every AAR package.
aapt package -f -m --auto-add-overlay "${args[@]}" \
  -I "$FRAMEWORK_RES" -J "$OUT/generated-sources/aapt" -F "$OUT/app.ap_"

cat > "$OUT/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_resource_apk=$OUT/app.ap_
android_custom_package=$APP_PACKAGE
PROPS
