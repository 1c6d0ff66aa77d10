#!/usr/bin/env bash
set -euo pipefail
cd "$(dirname "$0")"
out=target/aar
S=(-S src/test/res -S src/main/res); pk=()  # the test settings overlay the production ones
for d in "$out"/*/; do
  [ -d "$d/res" ] && S+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && pk+=("$p")
done
find "$out" -path "*/res/values*" -name "*.xml" -exec sed -i -E 's#<id name="([^"]*)" ?/>#<item name="\1" type="id"/>#g' {} +
find "$out" -type d -regextype posix-extended -regex ".*/res/[a-z-]+-v(3[0-9]|[4-9][0-9])" -prune -exec rm -rf {} +
find "$out" -path "*/res/values*" -name "*.xml" -exec sed -i "/<attr name=\"android:lStar\"\/>/d" {} +
mkdir -p target/generated-sources/r
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${S[@]}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk -J target/generated-sources/r \
  --extra-packages "$(IFS=:; echo "${pk[*]}")" -F target/resources.ap_
mkdir -p target/test-classes/com/android/tools
cat > target/test-classes/com/android/tools/test_config.properties <<EOT
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_resource_apk=$PWD/target/resources.ap_
android_custom_package=de.renroro.app
EOT
