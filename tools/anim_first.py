#!/usr/bin/env python3
"""Gives the anim type the type id 0x01 that R.java has for it (R.anim.* = 0x7f01....).

Debian's aapt insists that type 0x01 be attr, so public.xml pins anim to 0x02 with 0x01 left
empty, and this step swaps the two slots in the package's resources.arsc: the two names in the
type string pool, and the id byte of each typeSpec/type chunk. Usage: anim_first.py <file.ap_>
"""
import struct, sys, zipfile

def patch(arsc):
    b = bytearray(arsc)
    pos = struct.unpack_from('<H', b, 2)[0]
    while pos < len(b):
        ctype, hsize, size = struct.unpack_from('<HHI', b, pos)
        if ctype == 0x0200:  # package
            pool = pos + struct.unpack_from('<I', b, pos + 268)[0]
            offs = pool + struct.unpack_from('<H', b, pool + 2)[0]
            a, c = struct.unpack_from('<II', b, offs)
            struct.pack_into('<II', b, offs, c, a)
            sub = pos + hsize
            while sub < pos + size:
                stype, _, ssize = struct.unpack_from('<HHI', b, sub)
                if stype in (0x0201, 0x0202) and b[sub + 8] in (1, 2):
                    b[sub + 8] = 3 - b[sub + 8]
                sub += ssize
        pos += size
    return bytes(b)

path = sys.argv[1]
with zipfile.ZipFile(path) as z:
    items = [(i, z.read(i.filename)) for i in z.infolist()]
with zipfile.ZipFile(path, 'w') as z:
    for info, data in items:
        z.writestr(info, patch(data) if info.filename == 'resources.arsc' else data)
