#!/usr/bin/env python3
"""Sorts the errors of a Maven build log per source file.

Usage: mvn -B -Pall process-classes > target/all.log; python3 tools/errors.py target/all.log
Writes target/errors.txt (each file with its errors, the symbol that javac names on the next lines)
and target/error-files.txt (a file a line, src/main/java/... or stubs/..., with its first error)."""
import collections, re, sys

log = open(sys.argv[1], encoding="utf-8", errors="replace").read().splitlines()
errors = collections.OrderedDict()
roots = {"src-main": "src/main/java", "src-stubs": "stubs"}


def source(path):
    m = re.search(r"target/(src-main|src-stubs)/(.*)$", path)
    return roots[m.group(1)] + "/" + m.group(2) if m else None


i = 0
while i < len(log):
    line = log[i]
    m = re.match(r"\[ERROR\] (?:file://)?(/\S+?\.(?:java|kt))(?::\[(\d+),(\d+)\]|:(\d+):(\d+)|: \((\d+), (\d+)\))\s*(.*)$", line)
    if m:
        path = source(m.group(1))
        row = m.group(2) or m.group(4) or m.group(6)
        text = m.group(8)
        j = i + 1
        while j < len(log) and not log[j].startswith("[") and log[j].startswith("  "):
            text += " | " + log[j].strip()
            j += 1
        if path:
            errors.setdefault(path, []).append("%s: %s" % (row, text))
        i = j
        continue
    i += 1
with open("target/errors.txt", "w") as out:
    for path, errs in errors.items():
        out.write("%s (%d)\n" % (path, len(errs)))
        for e in errs:
            out.write("    %s\n" % e)
with open("target/error-files.txt", "w") as out:
    for path, errs in sorted(errors.items()):
        out.write("%s: %s\n" % (path, errs[0]))
print("%d files with errors, %d errors" % (len(errors), sum(len(e) for e in errors.values())))
