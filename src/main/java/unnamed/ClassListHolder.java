/*
 * Holds a list of Component2 classes with a Messages owner and an optional name; every constructor
 * sends its values through configure.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

class ClassListHolder{
    protected List<Class<? extends Component2>> components;
    protected Messages owner;
    protected String name;

    ClassListHolder(List<Class<? extends Component2>> list, Messages owner, String name){
        configure(list,owner,name);
    }

    ClassListHolder(Class<? extends Component2> comp,
            Messages owner, String name){
        // Wraps the single class in a new one-element ArrayList so it is stored like the
        // list-based constructors.
        List<Class<? extends Component2>> temp = new ArrayList<>();
        temp.add(comp);
        configure(temp,owner,name);
    }

    ClassListHolder(List<Class<? extends Component2>> list, Messages owner){
        // The name stays null when built this way.
        configure(list, owner, null);
    }

    public void configure(List<Class<? extends Component2>> list, Messages
                owner, String name){
        // Stores the caller's list reference, so later changes to that list show through
        // getComponents.
        this.components = list;
        this.owner = owner;
        this.name = name;
    }

    public List<Class<? extends Component2>> getComponents() {
        return components;
    }

    public void setComponents(List<Class<? extends Component2>> components) {
        this.components = components;
    }

    public Messages getOwner() {
        return owner;
    }

    public void setOwner(Messages owner) {
        this.owner = owner;
    }
}
