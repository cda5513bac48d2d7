/*
 * Wraps a Storage Access Framework document URI together with a parent link and a mode. Mode 1
 * objects, made from a context and a URI, can list children and create subdirectories within a
 * document tree. Children are built in mode 1 with the current object as parent. Name and type
 * lookups query one column of the document on every call, so nothing is cached.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;

public final class SafDocument {
	/**
	 * Null for a root made by fromTreeUri.
	 */
	public final SafDocument parent;
	/** 0 rejects createDirectory and listFiles, 1 works on a document tree */
	public int mode;
	
	public Context context;
	public Uri uri;

	/**
	 * The byte constructor only sets parent, so mode, context and uri are all assigned afterwards.
	 */
	public SafDocument (SafDocument parent, Context context, Uri uri) {
		this (parent, (byte) 0);
		this.mode = 1;
		this.context = context;
		this.uri = uri;
	}
	
	/**
	 * Create a new document representing a SAF storage root directory.
	 * @param treeUri SAF Directory tree URI
	 */
	public static SafDocument fromTreeUri (final Context context, final Uri treeUri) {
		// The tree URI is turned into a document URI for the tree's own root document id, giving a
		// root with no parent.
		return new SafDocument(null, context, DocumentsContract.buildDocumentUriUsingTree (
				treeUri, DocumentsContract.getTreeDocumentId(treeUri)));
	}
	
    /**
     * Mode 0 throws. Otherwise a directory-type document is created under uri, any exception is
     * swallowed, and a null result gives null instead of a child.
     */
    public final SafDocument createDirectory (String displayName) {
        Uri result = null;
        
        switch (mode) {
        	case 0:
        	    throw new UnsupportedOperationException();
        	    
        	default:
        		try {
        			result = DocumentsContract.createDocument (context.getContentResolver(), uri, DocumentsContract.Document.MIME_TYPE_DIR, displayName);
        		} catch (final Exception e) {
        			// creation failed, null is returned
        		}
        		
        }
        
        return (result != null) ? new SafDocument (this, context, result) : null;
    }
    
    /**
     * Lists all children and queries each one's name in turn, returning the first exact,
     * case-sensitive match or null. In mode 0 it throws through listFiles.
     */
    public final SafDocument findFile (final String displayName) {
        for (final SafDocument doc : listFiles())
            if (displayName.equals (doc.getName())) return doc;
        return null;
    }

    public final String getName() {
    	
    	switch (mode) {
    		case 0:
    			return DocumentUtils.queryColumn (context, uri, DocumentsContract.Document.COLUMN_DISPLAY_NAME);
    		    
    		default:
    			return DocumentUtils.queryColumn (context, uri, DocumentsContract.Document.COLUMN_DISPLAY_NAME);
    	}
    }
	
    public final Uri getUri() {
        
        switch (mode) {
    		case 0:
    		    return uri;
    		    
    		default:
    			return uri;
        }
    }
    
    public final SafDocument[] listFiles() {
    	
        switch (mode) {
    		case 0:
    		    throw new UnsupportedOperationException();
    		    
    		default:
    		    final ContentResolver acr = context.getContentResolver();
                // The children URI is derived from this document's own id within its tree.
                final Uri childrenUri = DocumentsContract.buildChildDocumentsUriUsingTree
                		(this.uri, DocumentsContract.getDocumentId (this.uri));
                final ArrayList<Uri> result = new ArrayList<Uri>();
                Cursor cursor = null;
                
                try {
                    cursor = acr.query (childrenUri, new String[] { DocumentsContract.Document.COLUMN_DOCUMENT_ID }, null, null, null);
                    
                    // A failing query, including one that yields a null cursor, lands in the catch
                    // below. The method then returns only the children read so far, possibly none.
                    while (cursor.moveToNext()) {
                        final String documentId = cursor.getString (0);
                        final Uri documentUri = DocumentsContract.buildDocumentUriUsingTree (uri, documentId);
                        result.add (documentUri);
                    }
                } catch (final Exception e) {
                    Log.w ("DocumentFile", "Failed query: " + e);
                } finally {
                    if (cursor != null) {
                        try {
                            cursor.close();
                        } catch (final RuntimeException e) {
                            // Runtime exceptions from close propagate, while checked ones are
                            // dropped.
                            throw e;
                        } catch (final Exception e) {
                            // closing failures are ignored
                        }
                    }
                }
                
                final Uri [] resultArray = new Uri [result.size()];
                
                final Uri[] uris = result.toArray (resultArray);
        		
        		final SafDocument[] files = new SafDocument [uris.length];
        		
        		for (int i = 0; i < uris.length; ++i)
        			files[i] = new SafDocument (this, context, uris[i]);
        		
        		return files;
        }
    }
    
	public final boolean isFile() {
		
	    switch (mode) {
			case 0:
			    final String type = DocumentUtils.queryColumn (context, uri, DocumentsContract.Document.COLUMN_MIME_TYPE);
			    // A missing or empty MIME type counts as neither a file nor a directory.
			    return !DocumentsContract.Document.MIME_TYPE_DIR.equals (type) && !TextUtils.isEmpty (type);
			    
			default:
			    final String atype = DocumentUtils.queryColumn (context, uri, DocumentsContract.Document.COLUMN_MIME_TYPE);
                return !DocumentsContract.Document.MIME_TYPE_DIR.equals (atype) && !TextUtils.isEmpty (atype);
		}
    }
    
	public final boolean isDirectory() {
		
	    switch (mode) {
			case 0:
			    return DocumentsContract.Document.MIME_TYPE_DIR.equals (DocumentUtils.queryColumn (context, uri, DocumentsContract.Document.COLUMN_MIME_TYPE));
			
			default:
			    return DocumentsContract.Document.MIME_TYPE_DIR.equals (DocumentUtils.queryColumn (context, uri, DocumentsContract.Document.COLUMN_MIME_TYPE));
		}
    }
    
	public SafDocument(SafDocument parent) {
		this (parent, (byte) 0);
		this.mode = 0;
	}

	/**
	 * Only parent is set here. Mode stays 0, and context and uri stay null until a calling
	 * constructor assigns them.
	 */
	public SafDocument(SafDocument parent, byte marker) {
		this.parent = parent;
	}
}
