/*
 * Stand-in for the outside CSV library com.auristech.csvlib, which no registry serves: reads
 * comma-separated records from a string, one record per call to next().
 */
package com.auristech.csvlib;

import java.text.ParseException;
import java.util.ArrayList;

public class Parser
{
    public Parser (String data)
    {
        _data = data;
        _pos = 0;
    }

    /**
     * Returns the next record's fields, or null after the last. A quoted field may hold commas,
     * doubled quotes and line breaks; LF or CRLF ends a record.
     */
    public String[] next () throws ParseException
    {
        if (_pos >= _data.length()) return null;
        ArrayList fields = new ArrayList();
        StringBuilder field = new StringBuilder();
        boolean quoted = false;
        int start = _pos;
        while (_pos < _data.length()) {
            char c = _data.charAt(_pos++);
            if (quoted) {
                if (c != '"') {
                    field.append(c);
                } else if (_pos < _data.length() && _data.charAt(_pos) == '"') {
                    field.append(c);
                    _pos++;
                } else {
                    quoted = false;
                }
            } else if (c == '"') {
                quoted = true;
            } else if (c == ',') {
                fields.add(field.toString());
                field.setLength(0);
            } else if (c == '\n') {
                break;
            } else if (c == '\r' && _pos < _data.length() && _data.charAt(_pos) == '\n') {
                _pos++;
                break;
            } else {
                field.append(c);
            }
        }
        if (quoted) {
            throw new ParseException("unterminated quote", start);
        }
        fields.add(field.toString());
        return (String[]) fields.toArray(new String[fields.size()]);
    }

    private String _data;
    private int _pos;
}
