#!/usr/bin/env python3
"""Copies each unpacked AAR's res/ into a form Debian's aapt2 (API 29) links:
inlines <macro> values, drops -v30+ folders and attrs that framework-res lacks."""
import os, re, shutil, subprocess, sys

aar_root, out_root, framework = sys.argv[1], sys.argv[2], sys.argv[3]

dump = "".join(subprocess.run(["aapt2", "dump", "resources", f], capture_output=True, text=True).stdout for f in framework.split(":"))
framework_attrs = set(re.findall(r"resource 0x0101\w+ attr/(\S+)", dump))

macros = {}
for aar in sorted(os.listdir(aar_root)):
    values = os.path.join(aar_root, aar, "res", "values", "values.xml")
    if os.path.exists(values):
        for name, value in re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', open(values, encoding="utf-8").read()):
            macros[name] = value

too_new = re.compile(r"-v(\d+)")
android_item = re.compile(r'\s*<(attr|item) name="android:([A-Za-z_]+)"(?:[^>]*/>|.*?</\1>)', re.S)

for aar in sorted(os.listdir(aar_root)):
    res = os.path.join(aar_root, aar, "res")
    if not os.path.isdir(res) or not os.listdir(res):
        continue
    dest = os.path.join(out_root, aar)
    shutil.rmtree(dest, ignore_errors=True)
    for folder in os.listdir(res):
        m = too_new.search(folder)
        if m and int(m.group(1)) >= 30:
            continue
        os.makedirs(os.path.join(dest, folder))
        for name in os.listdir(os.path.join(res, folder)):
            src = os.path.join(res, folder, name)
            dst = os.path.join(dest, folder, name)
            if not name.endswith(".xml"):
                shutil.copy(src, dst)
                continue
            text = open(src, encoding="utf-8").read()
            text = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', "", text)
            text = re.sub(r"@macro/([A-Za-z0-9_]+)", lambda x: macros[x.group(1)], text)
            if folder.startswith("values"):
                text = android_item.sub(lambda x: x.group(0) if x.group(2) in framework_attrs else "", text)
            open(dst, "w", encoding="utf-8").write(text)
