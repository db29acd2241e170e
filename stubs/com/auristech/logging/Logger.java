/*
 * Stand-in for the outside logging library com.auristech.logging, which no registry serves: a
 * logger named after the class that asks for it, handing every call on to java.util.logging.
 */
package com.auristech.logging;

import java.util.logging.Level;

public class Logger
{
    /**
     * Returns a logger named after the calling class.
     */
    public static Logger getLogger ()
    {
        Class c = StackWalker.getInstance(StackWalker.Option.RETAIN_CLASS_REFERENCE).getCallerClass();
        return new Logger(java.util.logging.Logger.getLogger(c.getName()));
    }

    public void entry ()
    {
        entry(null);
    }
    public void entry (Object[] args)
    {
        if (! _logger.isLoggable(Level.FINER)) return;
        StackWalker.StackFrame f = caller();
        _logger.entering(f.getClassName(), f.getMethodName(), args);
    }
    public void exit ()
    {
        if (! _logger.isLoggable(Level.FINER)) return;
        StackWalker.StackFrame f = caller();
        _logger.exiting(f.getClassName(), f.getMethodName());
    }
    public void exit (Object result)
    {
        if (! _logger.isLoggable(Level.FINER)) return;
        StackWalker.StackFrame f = caller();
        _logger.exiting(f.getClassName(), f.getMethodName(), result);
    }
    public void info (String msg)
    {
        log(Level.INFO, msg, null);
    }
    public void severe (String msg)
    {
        log(Level.SEVERE, msg, null);
    }
    public void severe (String msg, Throwable t)
    {
        log(Level.SEVERE, msg, t);
    }
    public void caught (Throwable t)
    {
        log(Level.FINER, "CAUGHT", t);
    }
    public void throwing (Throwable t)
    {
        if (! _logger.isLoggable(Level.FINER)) return;
        StackWalker.StackFrame f = caller();
        _logger.throwing(f.getClassName(), f.getMethodName(), t);
    }

    private void log (Level level, String msg, Throwable t)
    {
        if (! _logger.isLoggable(level)) return;
        StackWalker.StackFrame f = caller();
        _logger.logp(level, f.getClassName(), f.getMethodName(), msg, t);
    }
    /**
     * The first frame outside this class: the method that called the logger.
     */
    private static StackWalker.StackFrame caller ()
    {
        return StackWalker.getInstance().walk(s -> s.filter(
            f -> ! f.getClassName().equals(Logger.class.getName())).findFirst().get());
    }

    private Logger (java.util.logging.Logger logger)
    {
        _logger = logger;
    }

    private java.util.logging.Logger _logger;
}
