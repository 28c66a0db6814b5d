package app.ui.list;

import com.flyco.tablayout.listener.CustomTabEntity;

/**
 * Adapts a name, type id and count to CustomTabEntity: getTabSelectedIcon() returns the type id,
 * getTabTitle() the name, getTabUnselectedIcon() the count.
 */
public class ItemEntry implements CustomTabEntity {

    private String name;
    private int typeId;
    private int count;

    public ItemEntry(String name,int typeId, int count) {
        this.name = name;
        this.typeId = typeId;
        this.count = count;
    }


    @Override
    public int getTabSelectedIcon() {
        return typeId;
    }

    @Override
    public String getTabTitle() {
        return name;
    }

    @Override
    public int getTabUnselectedIcon() {
        return count;
    }
}
