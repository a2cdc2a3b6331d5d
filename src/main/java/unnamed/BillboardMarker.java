package unnamed;

import geometry.Matrix3;
import geom.Point3;
import Config3.Tuple3;
import geometry.Vector3;
import geometry.Vector32;

import annotations.NotNull;

import java.awt.Color;
import java.awt.Composite;
import java.awt.Graphics2D;
import java.io.DataInputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.jogamp.java3d.Appearance;
import org.jogamp.java3d.BranchGroup;
import org.jogamp.java3d.QuadArray;
import org.jogamp.java3d.Shape3D;
import org.jogamp.vecmath.TexCoord2f;
import org.jogamp.vecmath.Tuple3d;

public class BillboardMarker extends Document2 implements SceneObject
{
    public static final int TYPE_ID = 3204;
    private static final int CODE_VERSION = 3;
    private static final String defaultLabel;
    private static final String[] strings;

    public BillboardMarker()
    {
        setResizable(false);
        setFixedSize(true);
        label = defaultLabel;
        setCoordinateSpace( CoordinateSpace.LOCAL );
    }

    public BillboardMarker(Context context, Config2 project)
    {
        super( context, project );
        label = defaultLabel;
        initDefaults();
    }

    @Override
    public void init(Context context, Config2 project)
    {
        super.init( context, project );
        initDefaults();
    }

    private void initDefaults()
    {
        setResizable(false);
        setFixedSize(true);
        setCoordinateSpace( CoordinateSpace.LOCAL );
        setId( 0L, false );
        setSnappable(true);
        setOutlined(false, false);
    }

    @Override
    public void onReset()
    {
    }

    @Override
    public void applyTo(Object target, Catalog context)
    {
        setLoadOptions( true, false, false);
        super.applyTo( target, context );
    }

    @Override
    public boolean setLabel(String newLabel, boolean fromUndo, boolean propagate)
    {
        String nameToSet = (newLabel == null || newLabel.equals( "" )) ? strings[15] : newLabel;
        return super.setLabel( nameToSet, fromUndo, propagate );
    }

    @Override
    public boolean isSelectable()
    {
        return false;
    }

    @Override
    public double getScale()
    {
        return (Double) getDocument().getSettings().getValue(strings[3]);
    }

    @Override
    public boolean applyAppearance(Result renderedObjects)
    {
        if (renderedObjects == null)
            return true;
        ConfigMap map = (ConfigMap) renderedObjects.getData();
        if (map == null)
            return true;
        Shape3D shape = (Shape3D) map.get( strings[8] );
        if (shape == null)
            return true;

        Request view = renderedObjects.view;
        shape.setAppearance( AppearanceFactory.create( strings[2], view ) );
        return true;
    }

    @Override
    public Result createNode(Request view, Object aux)
    {
        Result result = super.createNode( view, aux );
        BranchGroup billboardGroup = result.group;

        Appearance appearance = AppearanceFactory.create( strings[11], view );

        double size = (Double) getDocument().getSettings().getValue(strings[12]);
        double scale = size;
        Vector32 position = view.getEyePosition(getCoordinateSystem());

        // creating user coords orientation
        Vector3 normal = null;
        ViewFrame internalFrame = view.getFrame();
        if (internalFrame == null)
            return result;
        Element2 element = internalFrame.getElement();
        Vector3 zVec = VectorMath.defaultNormal();
        if (element != null)
        {
            zVec = element.getNormal();
        }

        Point3 boundary = getCenter();
        Vector3 yVec = new Vector3( boundary.x - position.x, boundary.y - position.y, boundary.z - position.z );
        yVec.normalize();
        yVec = VectorMath.cross( yVec, zVec );

        AxisFrame axisFrame = new AxisFrame();
        axisFrame.setOrigin( (Tuple3d) boundary );
        axisFrame.setAxes( yVec, zVec, false, false );

        QuadArray coordArray = new QuadArray( 4, QuadArray.COORDINATES | QuadArray.TEXTURE_COORDINATE_2 );
        coordArray.setCoordinate( 0, axisFrame.pointAt( -scale, -size, 0 ) );
        coordArray.setCoordinate( 1, axisFrame.pointAt( scale, -size, 0 ) );
        coordArray.setCoordinate( 2, axisFrame.pointAt( scale, size, 0 ) );
        coordArray.setCoordinate( 3, axisFrame.pointAt( -scale, size, 0 ) );

        coordArray.setTextureCoordinate(0, 0, new TexCoord2f(0.0f, 0.0f));
        coordArray.setTextureCoordinate(0, 1, new TexCoord2f(1.0f, 0.0f));
        coordArray.setTextureCoordinate(0, 2, new TexCoord2f(1.0f, 1.0f));
        coordArray.setTextureCoordinate(0, 3, new TexCoord2f(0.0f, 1.0f));

        Shape3D shape = new Shape3D( coordArray, appearance );
        shape.setCapability(Shape3D.ALLOW_APPEARANCE_WRITE);

        billboardGroup.addChild( shape );

        ConfigMap mainMap = new ConfigMap();
        mainMap.put( strings[5], shape );
        result.setData( mainMap );
        return result;
    }
    
    @Override
    public boolean acceptsPick(Result pickingResult, int compIndex)
    {
        return false;
    }
    
    @Override
    public void updateFromEvent(FontRenderer avResource, Request view, Vector32 worldPoint, int compIndex, Element2 element, boolean updateEditBufferOnly)
    {
        setPosition( UserSession.toLocal( worldPoint, getCoordinateSystem() ), false );
        updateView();
    }

    @Override
    public void parseLines(List<String> lines, Catalog context)
    {
        int[] flags = Messages.getFlags();
        String id = "";
        String text = "";
        boolean newText = false;
        Iterator linesIterator = lines.iterator();
        // without flags the first line is read without checking for one
        boolean checkNext = flags != null;
        while (!checkNext || linesIterator.hasNext())
        {
            checkNext = true;
            String line = (String) linesIterator.next();
            String tokens[] = line.split( strings[7] );
            String key = tokens[0];
            String stringA = "";
            if (tokens.length == 2)
            {
                stringA = tokens[1];
                if (flags == null)
                    stringA = "";
            }
            boolean apply = false;
            switch (key.hashCode())
            {
            case -1810661438: 
                if (key.equals(strings[14]))
                {
                    newText = "".equals(stringA.trim());
                    apply = flags == null;
                }
                break;
            case -1766611548:
                apply = key.equals(strings[0]);
                break;
            }
            if (apply)
            {
                setPosition( ExportRunner.parsePoint( stringA, newText ? null : context.lookup(units) ), false );
            }
        }
        rebuild();
        setDirty( true );
    }

    @Override
    public List<String> getInfoLines()
    {
        List list = new ArrayList();
        list.add( strings[9] );
        Point3 bounds = getCenter();
        if ( bounds != null )
            list.add(new StringBuilder(strings[16]).append(ExportRunner.formatPoint(bounds)).toString());
        return list;
    }

    @Override
    public void onClear()
    {
    }

    @Override
    public boolean canEdit(FontRenderer av, Request view)
    {
        if ((av != null) && (av.isTransforming()))
            return false;
        else
            return true;
    }
    
    @Override
    public boolean handleMouseAction(boolean pick, Request view, MouseState mouseInfo, int mx, int my, Vector32 worldPoint, boolean edited, boolean updateEditBufferOnly)
    {
        boolean headless = canEdit( FontRenderer.getInstance(), view );
        if (edited)
        {
            setModified( new Date() );
            setPosition( UserSession.toLocal( worldPoint, getCoordinateSystem() ), false );
            updateView();
            rebuild();
            setDirty( true );
            fireChange( ChangeKind.STRUCTURE_MODIFIED, true );
        }
        return headless;
    }

    /** The marker's values; their position is where the marker stands, in world coordinates. */
    @Override
    public LightweightSettings getSettings()
    {
        LightweightSettings values = super.getSettings();
        values.getPosition().set( UserSession.toWorld( getCenter(), getCoordinateSystem() ) );
        return values;
    }

    /** Moves the marker to the transformed base position, as a drag in the view moves it. */
    @Override
    public void apply(Matrix3 transform, LightweightSettings base, boolean store, boolean show, boolean record, boolean children)
    {
        Vector32 worldPoint = new Vector32( base.getPosition() );
        transform.transform( worldPoint );
        handleMouseAction( false, null, null, 0, 0, worldPoint, true, false );
    }
    
    @Override
    public void setEnabled(boolean enable)
    {
    }

    @Override
    public ArrayList<Vector32> findCandidates(Vector32 worldPoint)
    {
        return null;
    }

    @Override
    public void onPick(PickInfo mouseInfo, Matrix3 tmatrix)
    {
    }

    @Override
    public String getTypeName()
    {
        return strings[18];
    }

    @Override
    public String getDisplayName()
    {
        return getTypeName();
    }

    @Override
    public void draw(Request view, Graphics2D g)
    {
        Color labelColor = Request.resolveColor(SelectionState.SELECTED_VERTEX, "", getStyle(), null, view);
        Vector32 worldPoint = UserSession.toWorld( getCenter(), getCoordinateSystem() );
        double zDepth = view.getPixelScale( worldPoint, null );

        double scale = (Double) getDocument().getSettings().getValue(strings[3]);

        int compSize = isHighlighted() ? 12 : (int) (zDepth* scale );
        if (compSize == 0)
            compSize = 1;
        Composite compOperation = isHighlighted() ? Appearances.hoveredComposite : Appearances.selectedComposite ;
        PngIconLoader.drawMarker( worldPoint.x, worldPoint.y, worldPoint.z, compSize, view, g, getStyle(), labelColor, true, isHighlighted(), compOperation );

        super.draw( view, g );
        if ( OwnedObservable.getCache() == null )
            Messages.setFlags( new int[4] );
    }
    
    @Override
    public int getTypeCode()
    {
        return TYPE_ID;
    }

    @Override
    public boolean matchesFilter(PointFilter filter)
    {
        return filter.accepts( UserSession.toWorld( getCenter(), getCoordinateSystem() ) );
    }    

    @Override
    public TransformMode[] getPropertyTypes()
    {
        return TransformModeSets.POINT_MODES;
    }

    @Override
    public Map<EventKind, String> getPropertyLabels()
    {
        Map map =  super.getPropertyLabels();
        map.put( GeometryProperty.CENTER_X, Messages.format( strings[1], new Object[0] ) );
        map.put( GeometryProperty.CENTER_Y, Messages.format( strings[4], new Object[0] ) );
        map.put( GeometryProperty.CENTER_Z, Messages.format( strings[10], new Object[0] ) );
        return map;
    }

    @Override
    public Map<EventKind, String> getExtraProperties()
    {
        Map map = super.getExtraProperties();
        addExtraProperties( map );
        return map;
    }

    @Override
    public int getMinIndex()
    {
        return 0;
    }

    @Override
    public int getMaxIndex()
    {
        return 0;
    }

    @Override
    public int getFirstIndex()
    {
        return 0;
    }

    @Override
    public int getLastIndex()
    {
        return 0;
    }

    @Override
    public void rebuild()
    {
        if (!initialized)
            return;
        releaseGeometry(getGeometry());
        
        // calculate bounds    
        lowerBound = new Bounds();
        upperBound = new Bounds();
        
        lowerBound.setCoordinates( 0, 0, 0 );
        upperBound.setFrom( (Tuple3) getCenter() );
    }
    
    @Override
    public void writeTo( @NotNull ReportWriter layer )
    {
        try
        {
            ExportRunner.writePoint(getCenter(), null, layer.getOutput());
        }
        catch(Exception aioobe)
        {
            AppLog.LOG.error( Messages.format( strings[13], new Object[0] ) );
        }
    }
    
    @Override
    public boolean readFrom(DataInputStream in, String typeName, String version)
    {
        try
        {
            Point3 point = new Point3();
            ExportRunner.readPoint( in, typeName, null, point );
            setPosition( (Tuple3) point, false );
            setDirty( true );
            return true;
        }
        catch(Exception aioobe)
        {
            AppLog.LOG.error( Messages.format( strings[6], new Object[0] ) );
        }
        return false;
    }

    @Override
    public boolean isMovable()
    {
        return false;
    }    

	static
	{
		String[] rawStrings = new String[19];
		int sIndex = 0;
		// two packed parts of length-prefixed chunks, each chunk xor-masked
		String packed = "6:o^[Q\u0008#\u001aS~{{_8\u0006\r\u001eOa{{";
		int packedLength = packed.length();
		char chunkLength = '\u0006';
		int pos = -1;
		int xorKey = 67;
		boolean secondPart = false;
		int[] mask = { 35, 60, 126, 73, 93, 74, 60 };
		while (true)
		{
			pos++;
			char[] ch = packed.substring(pos, pos + chunkLength).toCharArray();
			int charIndex = 0;
			do
			{
				ch[charIndex] = (char) (ch[charIndex] ^ (xorKey ^ mask[charIndex % 7]));
				charIndex++;
			} while (charIndex < ch.length);
			rawStrings[sIndex++] = new String(ch).intern();
			if ((pos += chunkLength) < packedLength)
			{
				chunkLength = packed.charAt(pos);
				continue;
			}
			if (secondPart)
				break;
			secondPart = true;
			packed = " 3bLVV\u0001$(u\u0008\u000e7~SVVr\u0014\u0009/;|KQK3?6\u001f\u000e3~I\\Pr?7qC\u0013P:(r}FAO7?r`H@M&$=~\u0001p\u0009/;|KQK3?6\r\u000e\u001d_uw\u0004\u001c\u000c\u0006Yqv\u0019\u0008\u000e7~SVVr\u0017\u0006 3bLVV\n 3bLVV\u0001$(u \u000e3~I\\Pr: ySV\u0004&%70JRV9( 0W\\W;9;\u007fI\u000c\u000e\u001d_uw\u0004\u001c\u000c\u0006Yqv\u0006\u00003bLVV\u0007\u001b\u0017Bsv|o\u0006\u00003bLVV\u000c\u001d=yIG\u0004?, {BA";
			packedLength = packed.length();
			chunkLength = '\n';
			pos = -1;
			xorKey = 110;
		}
		strings = rawStrings;
		defaultLabel = strings[17];
	}
}
