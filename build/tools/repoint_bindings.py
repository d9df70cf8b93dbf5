#!/usr/bin/env python3
"""Repoints imports of missing binding classes at the existing binding of the same layout
(bindings-map.txt beside this script), as a Kotlin import alias, so that the file's uses stay.
Usage (from src/main/java): repoint_bindings.py FILE..."""
import os, re, sys
m = {}
for l in open(os.path.join(os.path.dirname(os.path.abspath(__file__)), 'bindings-map.txt')):
    parts = [p.strip() for p in l.split('|')]
    if len(parts) >= 3 and parts[2] and parts[2] != 'None':
        m[parts[0]] = parts[2].split()[0]
for f in sys.argv[1:]:
    s = open(f).read(); orig = s
    for missing, existing in m.items():
        simple = missing.split('.')[-1]
        if f.endswith('.kt'):
            s = re.sub(rf'^import {re.escape(missing)}$', f'import app.ui.binding.{existing} as {simple}' if existing != simple else f'import app.ui.binding.{existing}', s, flags=re.M)
    if s != orig:
        open(f, 'w').write(s); print('repointed', f)
