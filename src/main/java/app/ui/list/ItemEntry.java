package app.ui.list;

import f.i.a.c.a;

/**
 * Adapts a name, type id and count to interface a: a() returns the type id, b() the name, c() the
 * count.
 */
public class ItemEntry implements a {

    private String name;
    private int typeId;
    private int count;

    public ItemEntry(String name,int typeId, int count) {
        this.name = name;
        this.typeId = typeId;
        this.count = count;
    }


    @Override
    public int a() {
        return typeId;
    }

    @Override
    public String b() {
        return name;
    }

    @Override
    public int c() {
        return count;
    }
}
