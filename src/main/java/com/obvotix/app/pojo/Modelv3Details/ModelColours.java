/*
 * Describes one colour option: a name, its id, the owning model id, a single hexCode and a
 * hexCodes array. ModelDetail keeps a list of these.
 */
package com.obvotix.app.pojo.Modelv3Details;

public class ModelColours
{
    private String colorName;

    private String hexCode;

    /**
     * This array is separate from hexCode and nothing keeps the two in step. getHexCodes returns
     * the stored array itself.
     */
    private String[] hexCodes;

    private String id;

    private String modelId;

    public String getColorName ()
    {
        return colorName;
    }

    public void setColorName (String colorName)
    {
        this.colorName = colorName;
    }

    public String getHexCode ()
    {
        return hexCode;
    }

    public void setHexCode (String hexCode)
    {
        this.hexCode = hexCode;
    }

    public String[] getHexCodes ()
    {
        return hexCodes;
    }

    public void setHexCodes (String[] hexCodes)
    {
        this.hexCodes = hexCodes;
    }

    public String getId ()
    {
        return id;
    }

    public void setId (String id)
    {
        this.id = id;
    }

    public String getModelId ()
    {
        return modelId;
    }

    public void setModelId (String modelId)
    {
        this.modelId = modelId;
    }

    /**
     * toString leaves out hexCodes, so two colours that differ only there print the same.
     */
    @Override
    public String toString()
    {
        return "ClassPojo [modelId = "+modelId+", id = "+id+", colorName = "+colorName+", hexCode = "+hexCode+"]";
    }
}
