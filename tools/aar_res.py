#!/usr/bin/env python3
"""Makes the resources of the unpacked AARs readable by Debian's aapt (aapt 1).

Newer AARs write ids as <id name=".."/> and give a format to android: attributes that a
declare-styleable only names, and name ids before they are made; aapt 1 refuses all three. Argument: the folder of the unpacked AARs."""
import glob, os, re, sys

for path in glob.glob(os.path.join(sys.argv[1], "*", "res", "values*", "*.xml")):
    with open(path, encoding="utf-8") as f:
        text = f.read()
    fixed = re.sub(r"<id name=", '<item type="id" name=', text)
    fixed = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"', r'<attr name="\1"', fixed)
    if fixed != text:
        with open(path, "w", encoding="utf-8") as f:
            f.write(fixed)

# aapt 1 wants each id that a layout names with @id/ declared before it is used.
for res in glob.glob(os.path.join(sys.argv[1], "*", "res")):
    ids = set()
    for path in glob.glob(os.path.join(res, "*", "*.xml")):
        with open(path, encoding="utf-8", errors="replace") as f:
            ids.update(re.findall(r'"@id/([\w.]+)"', f.read()))
    if ids:
        os.makedirs(os.path.join(res, "values"), exist_ok=True)
        with open(os.path.join(res, "values", "aapt1_ids.xml"), "w", encoding="utf-8") as f:
            f.write("<resources>\n%s</resources>\n" % "".join(
                '    <item type="id" name="%s"/>\n' % i for i in sorted(ids)))
