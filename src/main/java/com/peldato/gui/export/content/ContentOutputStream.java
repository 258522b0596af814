package com.peldato.gui.export.content;

import com.peldato.util.logging.LogHandler;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Format converter output.
 */
public abstract class ContentOutputStream extends OutputStream {
  /**
   * 1,048,576 bytes; data reaches the wrapped stream only when the buffer fills, on flush or on
   * close.
   */
  static final int BUFFER_SIZE = 1024 * 1024;
  /**
   * The output stream.
   */
  protected OutputStream wrapper;
  /**
   * State vars that describe the output (nbr of bytes written) (<kbd>written</kbd>)
   * and name (<kbd>output</kbd>).
   */
  protected int written = 0;
  protected String output;
  protected long start;


  /**
   * Default constructor without wrapped output stream.
   * @see #ContentOutputStream(OutputStream, String)
   */
  protected ContentOutputStream(){
  }
  /**
   * Use this constructor to initialize the stream and output name.
   * @param wrapper stream to be wrapped
   * @param output name of the output
   * @see #initialize(OutputStream, String)
   */
  protected ContentOutputStream(OutputStream wrapper, String output){
    initialize(wrapper, output);
  }
  /**
   * Initialize this instance by setting the wrapped output stream and the output name.
   * @param wrapper stream to be wrapped
   * @param output name of the output
   */
  protected void initialize(OutputStream wrapper, String output){
    // Timestamp for the elapsed milliseconds logged on close.
    start = System.currentTimeMillis();
    // A null stream is accepted; the instance then discards everything written to it.
    if(wrapper != null){
      LogHandler.info("create ByteArrayOutputStream({0})", new Object[]{BUFFER_SIZE});
      this.wrapper = new BufferedOutputStream(wrapper, BUFFER_SIZE); // wrap in buffered stream
    }
    this.output = output;
  }

  /**
   * Write enhanced by increase counter <kbd>written</kbd>.
   */
  public void write(int b) throws IOException {
    if(wrapper != null){
      written ++;
      wrapper.write(b);
    }
  }
  /**
   * Close enhanced by logging.
   */
  public void close() throws IOException {
    // Closing the buffered stream flushes it and then closes the wrapped stream.
    if(wrapper != null){
      LogHandler.info("close @{0} {1} ms", new Object[]{written, System.currentTimeMillis()-start});
      wrapper.close();
    }
  }
  /**
   * Flush enhanced by logging.
   */
  public void flush() throws IOException {
    if(wrapper != null){
      LogHandler.info("flush ByteArrayOutputStream @{0}", new Object[]{written});
      wrapper.flush();
    }
  }
  /**
   * Set the id of this output.
   * @param id the id of the output
   */
  public abstract void setId(String id);
  /**
   * Create the output stream to be wrapped.
   * The implementor can choose to create a ByteArrayOutputStream, a FileOutputStream etc.
   * @param name of the output
   * @return OutputStream to be wrapped
   */
  public abstract OutputStream createOutputStream(String name);
  /**
   * Get the name of the output.
   * @return name of the output
   */
  public String getOutput(){
    return output;
  }

  /**
   * A ContentOutputStream<->File adapter (outputStream -> file).
   * @see ContentOutputStream
   */
  public static class FileAdapter extends ContentOutputStream {
    File baseDir;
    boolean temporary;
    /**
     * Create an adapter from a stream to a named file.
     * @param baseDir the base directory to write the output to
     * @param output the filename for the output
     * @param temporary set to true if the output is temporary
     * @throws IOException if the artifact could not be opened
     */
    protected FileAdapter(File baseDir, String output, boolean temporary) throws IOException {
      this.baseDir = baseDir;
      this.temporary = temporary;
      // createOutputStream reads baseDir and temporary, so both fields must be set before this
      // call.
      OutputStream stream = createOutputStream(output);
      if(stream == null){
        throw new IOException("could not open " + new File(baseDir, output));
      }
      initialize(stream, output);
    }
    /**
     * Not used in this implementation
     */
    public void setId(String id){
    }
    /**
     * Create the output stream to be wrapped.
     */
    public OutputStream createOutputStream(String name){
      try{
        File file = new File(baseDir, name);
        if(temporary){ // delete on exit
          file.deleteOnExit();
        }
        return new FileOutputStream(file);
      }
      catch(FileNotFoundException e){
        // Returns null without logging; the constructor then throws an IOException.
        return null;
      }
    }
  }
}
