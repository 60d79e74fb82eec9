#!/usr/bin/env python3
# Media of the stand-in for the app's backend, which cannot be had here: draws one small solid-colour
# PNG for every image path catalogue.json names, and a 3-page PDF for
# every PDF path, under media/. Run from anywhere: python3 stubs/backend/make_media.py
import json
import os
import struct
import zlib

HERE = os.path.dirname(os.path.abspath(__file__))
# Banner backgrounds are dark, so that the subject's coloured title stays readable on them.
BACKGROUND = (0x37, 0x47, 0x4F)
PALETTE = [(0xFF, 0x77, 0x60), (0x4F, 0xC3, 0xF7), (0x81, 0xC7, 0x84), (0xFF, 0xD5, 0x4F), (0x95, 0x75, 0xCD), (0x90, 0xA4, 0xAE)]


def paths(node, keys, found):
    if isinstance(node, dict):
        for key, value in node.items():
            if key in keys and isinstance(value, str) and value:
                found.add(value)
            paths(value, keys, found)
    elif isinstance(node, list):
        for value in node:
            paths(value, keys, found)
    return found


def png(path, colour, size=48):
    def chunk(kind, data):
        return struct.pack(">I", len(data)) + kind + data + struct.pack(">I", zlib.crc32(kind + data) & 0xFFFFFFFF)
    row = b"\x00" + bytes(colour) * size
    data = (b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", size, size, 8, 2, 0, 0, 0))
            + chunk(b"IDAT", zlib.compress(row * size)) + chunk(b"IEND", b""))
    with open(path, "wb") as f:
        f.write(data)


def pdf(path, pages):
    objects = ["<< /Type /Catalog /Pages 2 0 R >>", None,
               "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"]
    kids = []
    for number, text in enumerate(pages, 1):
        stream = "BT /F1 24 Tf 72 720 Td (%s) Tj 0 -40 Td /F1 14 Tf (Page %d of %d) Tj ET" % (text, number, len(pages))
        objects.append("<< /Length %d >>\nstream\n%s\nendstream" % (len(stream), stream))
        objects.append("<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Contents %d 0 R "
                       "/Resources << /Font << /F1 3 0 R >> >> >>" % (len(objects)))
        kids.append("%d 0 R" % len(objects))
    objects[1] = "<< /Type /Pages /Kids [%s] /Count %d >>" % (" ".join(kids), len(kids))
    out = b"%PDF-1.4\n"
    offsets = []
    for number, body in enumerate(objects, 1):
        offsets.append(len(out))
        out += ("%d 0 obj\n%s\nendobj\n" % (number, body)).encode("latin-1")
    xref = len(out)
    out += ("xref\n0 %d\n0000000000 65535 f \n" % (len(objects) + 1)).encode("latin-1")
    out += "".join("%010d 00000 n \n" % offset for offset in offsets).encode("latin-1")
    out += ("trailer\n<< /Size %d /Root 1 0 R >>\nstartxref\n%d\n%%%%EOF\n" % (len(objects) + 1, xref)).encode("latin-1")
    with open(path, "wb") as f:
        f.write(out)


def main():
    with open(os.path.join(HERE, "catalogue.json"), encoding="utf-8") as f:
        catalogue = json.load(f)
    backgrounds = paths(catalogue, {"background"}, set())
    for rel in sorted(paths(catalogue, {"thumb", "background"}, set())):
        target = os.path.join(HERE, "media", rel)
        os.makedirs(os.path.dirname(target), exist_ok=True)
        png(target, BACKGROUND if rel in backgrounds else PALETTE[sum(rel.encode()) % len(PALETTE)])
    for rel in sorted(paths(catalogue, {"pdf"}, set())):
        target = os.path.join(HERE, "media", rel)
        os.makedirs(os.path.dirname(target), exist_ok=True)
        title = os.path.splitext(os.path.basename(rel))[0].replace("_", " ").title()
        pdf(target, [title, "Distance and displacement", "Speed and velocity"])


if __name__ == "__main__":
    main()
