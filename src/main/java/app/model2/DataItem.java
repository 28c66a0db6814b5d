/*
 * Mutable record of a name, type, value, priority and extra text. The two-argument constructor
 * leaves value as "" from its initializer, priority 0 and extra null. The full constructor can
 * replace name or value with null if given null.
 */
package app.model2;

public class DataItem {
	public String name = "";
	public String value = "";
	public int type;
	public int priority;
	public String extra;
	
	public DataItem(final String name, final int type, final String value ,final int priority,final String extra){
		this.name = name;
		this.type = type;
		this.value = value;
		this.priority = priority;
		this.extra = extra;
	}
	
	public DataItem(final String name, final int type){
		this.name = name;
		this.type = type;
	}
	
	public String getValue() {
		return value;
	}
	public int getPriority() {
		return priority;
	}
	public int getType() {
		return type;
	}
	public String getName() {
		return name;
	}
	public String getExtra() {
		return extra;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public void setPriority(int priority) {
		this.priority = priority;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}
	

}
