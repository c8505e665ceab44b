#!/usr/bin/env python3
"""Puts back into the generated R classes the framework attrs that prep_aar_res.py dropped because
API 29's framework-res lacks them: androidx.core's ColorStateListItem reads android:lStar (API 31)
through R.styleable.ColorStateListItem_android_lStar, and Robolectric's framework has that attr.
Each styleable array stays sorted by attr id; the index fields are renumbered to match."""
import os, re, sys

ADD = {"ColorStateListItem": [("lStar", 0x01010647)]}  # android.R.attr.lStar

for dirpath, _, files in os.walk(sys.argv[1]):
    if "R.java" not in files:
        continue
    path = os.path.join(dirpath, "R.java")
    text = open(path, encoding="utf-8").read()
    for name, attrs in ADD.items():
        m = re.search(r"( +)public static final int\[\] %s=\{(.*?)\};\n" % name, text, re.S)
        if not m or "%s_android_%s=" % (name, attrs[0][0]) in text:
            continue
        ids = [int(x, 16) for x in re.findall(r"0x[0-9a-f]+", m.group(2))]
        new_ids = sorted(ids + [attr_id for _, attr_id in attrs])
        ind = m.group(1)
        body = ", ".join("0x%08x" % i for i in new_ids)
        fields = "".join("%spublic static final int %s_android_%s=%d;\n" % (ind, name, attr, new_ids.index(attr_id))
                         for attr, attr_id in attrs)
        text = text[:m.start()] + "%spublic static final int[] %s={\n%s  %s\n%s};\n%s" % (
            ind, name, ind, body, ind, fields) + text[m.end():]
        text = re.sub(r"(public static final int %s_\w+=)(\d+);" % name,
                      lambda f: f.group(0) if "_android_%s=" % attrs[0][0] in f.group(0)
                      else "%s%d;" % (f.group(1), new_ids.index(ids[int(f.group(2))])), text)
    open(path, "w", encoding="utf-8").write(text)
