package learning.classification;

public interface LabeledExample {
    public int getExampleClass();
    /* tags an existing label */
    public void putLabel(int code);
    /* returns true when the image is supposed to have to given label */
    public boolean  hasTag(String tag);
}
