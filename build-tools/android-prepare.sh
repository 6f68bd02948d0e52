#!/usr/bin/env bash
# Runs in generate-sources: unpacks every aar on the classpath (its classes into target/classes,
# its res/ for aapt), then has Debian's aapt build R for the app and the aars, and the resource
# package (.ap_) that Robolectric reads.
set -euo pipefail
base=$1; out=$2
cp_file=$out/aar-classpath.txt
aars=$out/aars; gen=$out/generated-sources/r; classes=$out/classes
mkdir -p "$aars" "$gen" "$classes"
res_args=(); pkgs=()
IFS=: read -r -a files < "$cp_file" || true
for aar in "${files[@]}"; do
  [[ $aar == *.aar ]] || continue
  name=$(basename "$aar" .aar)
  dir=$aars/$name
  if [[ ! -d $dir ]]; then
    mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [[ -f $jar ]] && unzip -qo "$jar" -d "$classes" -x 'META-INF/*' 2>/dev/null || (($? <= 11)) || exit 1
    done
  fi
  [[ -d $dir/res ]] && res_args+=(-S "$dir/res")
  if [[ -s $dir/R.txt ]]; then
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n1)
    [[ -n $pkg ]] && pkgs+=("$pkg")
  fi
done
assets=()
[[ -d $base/src/main/assets ]] && assets=(-A "$base/src/main/assets")
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" \
  -S "$base/src/main/res" "${res_args[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$gen" --extra-packages "$extra" -F "$out/resources.ap_"
