package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.LinkedHashSet;
import java.util.List;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;

/**
 * The bodies of a project in a list beside a 3D view in manual focus mode (IsolateModeAction): the bodies picked in
 * the list alone stay visible in the view; with none picked, all show.
 */
public class DocumentWindow extends JFrame {
    private final Project project;
    private final JList<ArchiveSource> list;
    private final JLabel status = new JLabel(" ");
    /** The view's host: this window, whose selection it isolates. */
    private final ViewHost host = new ViewHost() {
        @Override
        public void setCursor(Cursor cursor) {
            view.setCursor(cursor);
        }

        @Override
        public void setStatusText(String text) {
            status.setText(text);
        }

        @Override
        public Color getHighlightColor() {
            return list.getSelectionBackground();
        }

        @Override
        public int getHeight() {
            return view.getHeight();
        }

        @Override
        public RenderContext getSelection() {
            return RenderContext.VIEW3D;
        }

        @Override
        public ProjectionType getContext() {
            return view.getProjection();
        }

        @Override
        public void setContext(ProjectionType context) {
            view.setProjection(context);
        }

        @Override
        public void reset() {
            view.resetView();
        }

        @Override
        public void handleEvent(UiEvent event) {
        }

        @Override
        public DocumentWindow getDocumentWindow() {
            return DocumentWindow.this;
        }
    };
    final IsolateModeAction view;

    public DocumentWindow(Context context, Project project) {
        super("Bodies");
        this.project = project;
        list = new JList<>(project.getRootNode().toArray(new ArchiveSource[0]));
        list.setCellRenderer(new DefaultListCellRenderer() {
            @Override
            public Component getListCellRendererComponent(JList<?> l, Object value, int index, boolean selected,
                    boolean focus) {
                ArchiveSource body = (ArchiveSource) value;
                String name = body.getItemCount() > 0 ? body.getItem(0).getName() : "";
                return super.getListCellRendererComponent(l, "Body " + (index + 1) + " " + name + " ("
                        + body.getItemCount() + " points)", index, selected, focus);
            }
        });
        view = new IsolateModeAction(host, context, Mode.MANUAL, true, null);
        view.initView();
        list.addListSelectionListener(e -> {
            if (!e.getValueIsAdjusting()) {
                showBodies();
            }
        });
        add(new JScrollPane(list), BorderLayout.WEST);
        add(view, BorderLayout.CENTER);
        add(status, BorderLayout.SOUTH);
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosed(WindowEvent e) {
                view.releaseResources();
            }
        });
        setSize(900, 600);
        showBodies();
    }

    /** The bodies picked in the list. */
    public List<ArchiveSource> getSelection() {
        return list.getSelectedValuesList();
    }

    /** Shows the project's bodies in the view, as the view's mode and the picked bodies have it. */
    private void showBodies() {
        view.showBodies(new LinkedHashSet<>(project.getRootNode()), project, false);
        host.setStatusText(Camera.getViewCache().getView(project).getVisibleBodies().size() + " of "
                + project.getRootNode().size() + " bodies shown");
    }
}
