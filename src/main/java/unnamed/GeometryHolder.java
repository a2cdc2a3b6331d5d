package unnamed;

import org.jogamp.java3d.Geometry;

public class GeometryHolder
{
	/**
	 * The geometry of the current model
	 */
	private Geometry geometry;
	/**
	 * Set the geometry of the current model
	 */
	public void setGeometry(Geometry geometry)
	{
		this.geometry = geometry;
	}
	/**
	 * Get the geometry of the current model
	 */
	public Geometry getGeometry()
	{
		return geometry;
	}
	/**
	 * The loaded model from which the geometry is being pulled
	 */
	private Texture2 model;

	/**
	 * Set the loaded model from which the geometry is being pulled
	 */
	public void setModel(Texture2 m)
	{
		model = m;
	}
	/**
	 * Get the loaded model from which the geometry is being pulled
	 */
	public Texture2 getModel()
	{
		return model;
	}
	/**
	 * True if the model has been modified and needs to be re-exported
	 */
	private boolean dirty = false;
}
