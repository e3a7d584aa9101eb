"""aapt v1 refuses an enum or flag attr that two libraries define: the first definition stays,
later ones become plain references. Arguments: the -S res folders, in aapt's order."""
import glob, sys
import xml.etree.ElementTree as ET

seen = set()
for res in sys.argv[2::2]:
    for path in sorted(glob.glob(res + "/values*/*.xml")):
        tree = ET.parse(path)
        changed = False
        for attr in tree.getroot().iter("attr"):
            name = attr.get("name")
            if not any(c.tag in ("enum", "flag") for c in attr):
                continue
            if name in seen:
                for c in list(attr):
                    attr.remove(c)
                attr.attrib.pop("format", None)
                changed = True
            seen.add(name)
        if changed:
            tree.write(path, encoding="utf-8", xml_declaration=True)
