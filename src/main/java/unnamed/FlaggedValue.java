/*
 * Pairs one mutable value of any type with a mutable boolean flag that starts false; the value
 * defaults to null.
 */
package unnamed;

public class FlaggedValue {

	private Object value;
	private boolean flag = false;

	public FlaggedValue(){
		value = null;
	}

	public FlaggedValue(Object value){
		this.value = value;
	}

	public boolean getFlag(){
		return flag;
	}

	public void setFlag(boolean flag){
		this.flag = flag;
	}

	public Object getValue(){
		return value;
	}

	public void setValue(Object value){
		this.value = value;
	}

}
