package unnamed;

/** Base of the context-menu entries that carry a descriptor (the handle their action works on). */
public abstract class AbstractMenuItem implements MenuEntry2 {
    protected Handle descriptor;

    public void setDescriptor(Handle descriptor) {
        this.descriptor = descriptor;
    }
}
