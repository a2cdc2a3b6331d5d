package unnamed;

import java.util.List;

class SceneParams {
	private static final String[] labels;
	private static final double[] defaultScaleXY;
	private static final int[] defaultGridSize;
	private static final double defaultStrokeWidth=0.1;
	private static final int defaultSegments=10;
	private static final int defaultSize=200;
	private static final int defaultRadius=100;
	private static final int defaultQuality=1;
	private static final int defaultDepth=5;	
	
	
	private double strokeWidth;
	private double scaleXY[];
	private int quality;
	private int size;
	private geometry.Vector32 material;
	private int segments;
	private int[] gridSize;
	private int depth;
	private int radius;
	private String name;
	private geometry.Vector3 position;
	
	final double getStrokeWidth() {return strokeWidth;}
	final double[] getScaleXY() {return scaleXY;}
	final int getQuality() {return quality;}
	final int getSize() {return size;}
	private geometry.Vector32 getMaterial() {return material;}
	final int getSegments() {return segments;}
	final int[] getGridSize() {return gridSize;}
	final int getDepth() {return depth;}
	final int getRadius() {return radius;}
	final String getName() {return name;}
	final geometry.Vector3 getPosition() {return position;}
	public void setStrokeWidth(double strokeWidth) {this.strokeWidth = strokeWidth;}
	public void setScaleXY(double[] scaleXY) {this.scaleXY = scaleXY;}
	public void setQuality(int quality) {this.quality = quality;}
	public void setSize(int size) {this.size = size;}
	public void setMaterial(geometry.Vector32 material) {this.material = material;}
	public void setSegments(int segments) {this.segments = segments;}
	public void setGridSize(int[] gridSize) {this.gridSize = gridSize;}
	public void setDepth(int depth) {this.depth = depth;}
	public void setRadius(int radius) {this.radius = radius;}
	public void setName(String name) {this.name = name;}
	public void setPosition(geometry.Vector3 position) {this.position = position;}

	public SceneParams(String name) {
		this.setStrokeWidth(defaultStrokeWidth);
		this.setSegments(defaultSegments);
		this.setScaleXY(defaultScaleXY);
		this.setGridSize(defaultGridSize);		
		this.setQuality(defaultQuality);
		this.setDepth(defaultDepth);
		this.setSize(defaultSize);
		this.setRadius(defaultRadius);
		this.setMaterial(null);
		this.setPosition(null);
		this.setName(name);
	}

	public void toLines(List<String> list) {
		list.add(labels[7]);
		list.add(labels[0]+((name!=null)?name:""));
		list.add(labels[1]+strokeWidth);
		list.add(labels[10]+scaleXY[0]+" "+scaleXY[1]);
		list.add(labels[4]+String.valueOf(quality));
		list.add(labels[3]+String.valueOf(size));
		if (position != null) {
			list.add(labels[8] + String.valueOf(-position.x)+ " "
			+ String.valueOf(position.z) + " " + String.valueOf(position.y));
		}
		list.add(labels[6]+String.valueOf(segments));
		list.add(labels[11]+String.valueOf(gridSize[0])+" "+String.valueOf(gridSize[1]));
		list.add(labels[9]+String.valueOf(depth));
		list.add(labels[2]+String.valueOf(radius));
		list.add(labels[5]);
	}
	
	public void toLine(List<String> list) {
		String line="";
		line += ""+((name!=null)?name:"");
		line += " "+String.valueOf(strokeWidth);
		line += " "+String.valueOf(scaleXY[0]);
		line += " "+String.valueOf(scaleXY[1]);
		line += " "+String.valueOf(quality);
		line += " "+String.valueOf(size);
		line += " "+String.valueOf(0);
		line += " "+String.valueOf(segments);
		line += " "+String.valueOf(gridSize[0]);
		line += " "+String.valueOf(gridSize[1]);
		line += " "+String.valueOf(depth);
		line += " "+String.valueOf(radius);
		line += " "+String.valueOf((position!=null)?1:0);
		if (position!=null) {
			line += " "+ String.valueOf(-position.x);
			line += " "+ String.valueOf(position.z);
			line += " "+ String.valueOf(position.y);
		}
		list.add(line);

	}
	
	public int readFrom(String[] values, int start) {
		
		int position=start;
		setName(values[position++]);
		setStrokeWidth(Double.parseDouble(values[position++]));
		setScaleXY(new double[] {Double.parseDouble(values[position++]), Double.parseDouble(values[position++])});
		setQuality(Integer.parseInt(values[position++]));
		setSize(Integer.parseInt(values[position++]));

		Integer.parseInt(values[position++]);// material value, ignored
		
		setSegments(Integer.parseInt(values[position++]));
		setGridSize(new int[] {Integer.parseInt(values[position++]), Integer.parseInt(values[position++])});
		setDepth(Integer.parseInt(values[position++]));
		setRadius(Integer.parseInt(values[position++]));
		boolean hasPosition=Integer.parseInt(values[position++])==1;
		if (hasPosition) {
			geometry.Vector3 pos = new geometry.Vector3();
			pos.x=-Double.parseDouble(values[position++]);
			pos.z=Double.parseDouble(values[position++]);
			pos.y=Double.parseDouble(values[position++]);
			setPosition(pos);
		}
		return position;
	}


	static {
		
		// decodes the label strings from two length-prefixed blocks
		String[] decoded = new String[12];
		int count = 0;
		String data = "&xdt,i\u000e;m{~},\u001e?pme~s\u001e\u0008:xmxc:\u0004h\u0006;pst,i\u00099lh}\u007f=Gr9";
		int dataLength = data.length();
		char partLength = '\u0006';
		int pos = -1;
		int key = 91;
		boolean lastBlock = false;
		while (true) {
			pos++;
			char[] chars = data.substring(pos, pos + partLength).toCharArray();
			int j = 0;
			do {
				int mask;
				switch (j % 7) {
					case 0: mask = 19; break;
					case 1: mask = 66; break;
					case 2: mask = 82; break;
					case 3: mask = 74; break;
					case 4: mask = 77; break;
					case 5: mask = 18; break;
					default: mask = 101; break;
				}
				chars[j] = (char) (chars[j] ^ (key ^ mask));
				j++;
			} while (j < chars.length);
			decoded[count++] = new String(chars).intern();
			pos += partLength;
			if (pos < dataLength) {
				partLength = data.charAt(pos);
				continue;
			}
			if (lastBlock) {
				break;
			}
			data = "L\u001eKXUNv\u0009\u001eZ^TNj\u000c[@S\u0011\u000cu\u0000]E\n\u001c[I[T\u0000m\u001c\u0004\u000e\rL\u001e]UT\u0000|O\\BYR\u0005\n\u001fQ]_E\u0007v\u0001\u0004\u000e\u0007\u000b[^BYT9\u0007\u001c]OZTT9\u000b\u0008LGR\u0011\u001dp\u0015[\u0014\u0016";
			dataLength = data.length();
			partLength = '\u0018';
			pos = -1;
			key = 124;
			lastBlock = true;
		}
		labels = decoded;
		
		defaultScaleXY=new double[]{0.2,0.2};
		defaultGridSize=new int[]{10,10};
		
	}
	

	
}
