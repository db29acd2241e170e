package PLG;

import java.io.File;
import java.io.FileFilter;

/**
  * Filter is a very simple filter that accepts only directories
  */ 
class Filter implements FileFilter
{
  /**
    * Test to see if file is acceptable 
    *
    * @param file File to consider
    *
    * @return true if file is a directory
    */ 
  public boolean accept(File file)
  {
    // isDirectory is false for plain files and for paths that don't exist, so both are rejected.
    if (!file.isDirectory())
      return(false);
    
    return(true);
  }
}
