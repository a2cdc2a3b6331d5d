/*
 * Renders list cells with a single shared panel that holds one centered text field. For each cell,
 * a value of type ColoredItem puts its text in the field. When borders are enabled, it also wraps
 * the field in a matte border drawn in the item's color.
 */
package unnamed;

import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.ListCellRenderer;
import javax.swing.SwingConstants;

class ItemCellRenderer extends JPanel implements ListCellRenderer
{
	private static final long serialVersionUID = 1L;
	final ListOwner _owner;
    /**
     * Fixed at construction; when false the renderer never sets a border on the field.
     */
    private boolean displayBorder;
    private JTextField textField;

    public ItemCellRenderer(final ListOwner owner, boolean showBorder)
    {
        super();
        this._owner = owner;
        this.displayBorder = showBorder;
        this.textField = new JTextField();
        this.textField.setHorizontalAlignment(SwingConstants.CENTER);
        this.setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        this.add(this.textField);
    }

    @Override
    public Component getListCellRendererComponent(JList list,
                                                  Object value,
                                                  int index,
                                                  boolean isSelected,
                                                  boolean cellHasFocus)
    {
        ColoredItem borderedItem;
        if ((value instanceof ColoredItem))
            borderedItem = (ColoredItem) value;
        else
            borderedItem = null;

        if (borderedItem != null)
        {
            if (this.displayBorder)
            {
                // A selected item gets 10-pixel left and right edges against 2 at top and bottom,
                // so selection shows as a thicker colored side band.
                int sideMargin = (isSelected) ? 10 : 2;
                int verticalMargin = 2;
                this.textField.setBorder(BorderFactory.createMatteBorder(verticalMargin, 
                				sideMargin, 
                				verticalMargin, 
                				sideMargin, 
                				((ColoredItem) borderedItem).getColor()));
            }

            this.textField.setText(((ColoredItem) borderedItem).getText());
        }

        // The same panel is returned for every index, so each call overwrites the state left by
        // the previous cell.
        return this;
    }
}
