/*
 * Carries up to four untyped values to ProjectListener callbacks; the first two are set at
 * construction, while the third and fourth start null and are filled only through their setters.
 */
package unnamed;

public class ProjectEvent {
    
    private Object first;
    private Object second;
    private Object third;
    private Object fourth;
    
    /**
     * Only the first two slots are given here, so getThird and getFourth return null until set.
     */
    public ProjectEvent(Object first, Object second) {
        this.first = null;
        this.second = null;
        this.third = null;
        this.fourth = null;
        this.first = first;
        this.second = second;
    }

    public Object getFirst() {
        return this.first;
    }
    
    public Object getSecond() {
        return this.second;
    }
    
    public Object getThird() {
        return this.third;
    }
    
    public Object getFourth() {
        return this.fourth;
    }
    
    public void setThird(Object third) {
        this.third = third;
    }
    
    public void setFourth(Object fourth) {
        this.fourth = fourth;
    }

}
