/*
 * Forwards each call on the record-matching service interfaces to a remote object through Java
 * RMI, acting as the client-side proxy for MatchService and MatchServiceDedicated. A static
 * initializer checks whether RemoteRef offers the reflective invoke(Remote, Method, Object[],
 * long) overload. If it does, it sets useNewInvoke and resolves one Method object per remote
 * method. Otherwise each method falls back to the operation-table protocol: open a RemoteCall by
 * index, write the arguments, invoke, read the result, then call done. Every method sends its call
 * through the inherited ref field and maps failures the same way, so only declared or remote
 * exceptions reach the caller unwrapped.
 */
package com.galmebex.jwr;

import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.lang.reflect.Method;
import java.rmi.MarshalException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.rmi.UnmarshalException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;

/**
 * RMI client stub for the remote record-matching service.
 */
final public class MatchServiceImpl_Stub
	 extends RemoteStub
	 implements MatchService, MatchServiceDedicated, Remote
{

   /**
    * Fixes the serialization version of the stub, which is serializable through RemoteStub. A stub
    * written by one build can then be read by another without a mismatch on a computed identifier.
    */
   private static final long serialVersionUID = 2l;
   /**
    * Passed to every newCall in the fallback path together with the operation index, so the
    * receiving side can check that both ends agree on the same interface. It is sent as is and
    * never computed here.
    */
   private static final long interfaceHash = -5571824691050074923L;
      /**
       * Each entry's position is the operation number that the fallback path passes to newCall.
       * For example, getMatchedCandidate passes 4, which selects the fifth entry, "MatchResult
       * getMatchedCandidate(int)". The order must stay aligned with the numbers hard-coded in each
       * method and with the numeric suffixes of the Method fields. Inserting or removing an entry
       * would shift every later index.
       */
      private static final Operation[] operations = {
		 new Operation("void addNextCandidate(java.lang.String)"),
		 new Operation("int checkNextCandidate()"),
		 new Operation("int getCandidateListSize()"),
		 new Operation("com.galmebex.jwr.MatchKey getMatchKey()"),
		 new Operation("com.galmebex.jwr.MatchResult getMatchedCandidate(int)"),
		 new Operation("java.lang.String getNextCandidate()"),
		 new Operation("void issueQuery(java.lang.String)"),
		 new Operation("void issueQuery(java.lang.String, float)"),
		 new Operation("com.galmebex.jwr.MatchCandidate issueQuery(java.lang.String[])[]"),
		 new Operation("com.galmebex.jwr.MatchCandidate issueQuery(java.lang.String[], float)[]"),
		 new Operation("void issueQueryAndMatch(java.lang.String)"),
		 new Operation("void issueQueryAndMatch(java.lang.String, float)"),
		 new Operation("com.galmebex.jwr.MatchResult issueQueryAndMatch(java.lang.String, float, com.galmebex.jwr.MatchKey)[]"),
		 new Operation("com.galmebex.jwr.MatchResult issueQueryAndMatch(java.lang.String, com.galmebex.jwr.MatchKey)[]"),
		 new Operation("void matchCandidates()"),
		 new Operation("com.galmebex.jwr.MatchResult matchCandidates(com.galmebex.jwr.MatchCandidate[], com.galmebex.jwr.MatchKey)[]"),
		 new Operation("void setMatchKey(com.galmebex.jwr.MatchKey)"),
		 new Operation("int setupNextCandidate()"),
		 new Operation("com.galmebex.jwr.MatchKey stanRec(java.lang.String)")
      };
   /**
    * Chosen once by the static initializer and read at the start of every remote method to pick
    * the invocation path. It defaults to false, so the fallback path runs unless the initializer
    * completes every lookup.
    */
   private static boolean useNewInvoke;
   
   // Method descriptor for method #0
   private static Method $method_addNextCandidate_0;
   
   // Method descriptor for method #1
   private static Method $method_checkNextCandidate_1;
   
   // Method descriptor for method #2
   private static Method $method_getCandidateListSize_2;
   
   // Method descriptor for method #3
   private static Method $method_getMatchKey_3;
   
   // Method descriptor for method #4
   private static Method $method_getMatchedCandidate_4;
   
   // Method descriptor for method #5
   private static Method $method_getNextCandidate_5;
   
   // Method descriptor for method #6
   private static Method $method_issueQuery_6;
   
   // Method descriptor for method #7
   private static Method $method_issueQuery_7;
   
   // Method descriptor for method #8
   private static Method $method_issueQuery_8;
   
   // Method descriptor for method #9
   private static Method $method_issueQuery_9;
   
   // Method descriptor for method #10
   private static Method $method_issueQueryAndMatch_10;
   
   // Method descriptor for method #11
   private static Method $method_issueQueryAndMatch_11;
   
   // Method descriptor for method #12
   private static Method $method_issueQueryAndMatch_12;
   
   // Method descriptor for method #13
   private static Method $method_issueQueryAndMatch_13;
   
   // Method descriptor for method #14
   private static Method $method_matchCandidates_14;
   
   // Method descriptor for method #15
   private static Method $method_matchCandidates_15;
   
   // Method descriptor for method #16
   private static Method $method_setMatchKey_16;
   
   // Method descriptor for method #17
   private static Method $method_setupNextCandidate_17;
   
   // Method descriptor for method #18
   private static Method $method_stanRec_18;

   // Lazily resolved classes used to build the method descriptors
   static Class remoteRefClass;
   /**
    * Like the other class fields below, starts null and is filled on first use by the ternary
    * pattern in the static initializer, so each Class.forName lookup runs at most once.
    */
   static Class remoteClass;
   static Class methodClass;
   static Class objectArrayClass;
   /**
    * Fourteen of the nineteen Method fields are resolved against this interface; the other five
    * use matchServiceClass.
    */
   static Class matchServiceDedicatedClass;
   static Class stringClass;
   static Class matchServiceClass;
   /**
    * Resolved from the JVM array name "[Ljava.lang.String;" because Class.forName needs the binary
    * descriptor form for array types.
    */
   static Class stringArrayClass;
   static Class matchKeyClass;
   /**
    * Resolved from the array descriptor of MatchCandidate for the same reason. It is used only for
    * the two-argument matchCandidates lookup.
    */
   static Class matchCandidateArrayClass;

   // Uses the newer RemoteRef.invoke(Remote, Method, Object[], long) protocol
   // when available, otherwise falls back to the operation-based calls.
   static {
      // The first getMethod call is only a probe: its result is discarded, and only whether it
      // throws NoSuchMethodException matters.
      try {
         ((remoteRefClass != null) ? remoteRefClass :
               (remoteRefClass = classForName("java.rmi.server.RemoteRef")))
            .getMethod("invoke", new Class[] {
               ((remoteClass != null) ? remoteClass :
                  (remoteClass = classForName("java.rmi.Remote"))),
               ((methodClass != null) ? methodClass :
                  (methodClass = classForName("java.lang.reflect.Method"))),
               ((objectArrayClass != null) ? objectArrayClass :
                  (objectArrayClass = classForName("[Ljava.lang.Object;"))),
               long.class
            });
         // Set before the per-method lookups. If any lookup below throws NoSuchMethodException,
         // the catch resets the flag to false, and every method uses the operation-table path even
         // though some Method fields were already assigned.
         useNewInvoke = true;
         // Each lookup resolves the declaring interface and parameter classes through the cached
         // fields, then asks for the public method by name and exact parameter types. Overloads
         // such as issueQuery are told apart only by these type lists.
         $method_addNextCandidate_0 =
            ((matchServiceDedicatedClass != null) ? matchServiceDedicatedClass :
               (matchServiceDedicatedClass = classForName("com.galmebex.jwr.MatchServiceDedicated")))
            .getMethod("addNextCandidate", new Class[] {
               ((stringClass != null) ? stringClass :
                  (stringClass = classForName("java.lang.String")))
            });
         $method_checkNextCandidate_1 =
            ((matchServiceDedicatedClass != null) ? matchServiceDedicatedClass :
               (matchServiceDedicatedClass = classForName("com.galmebex.jwr.MatchServiceDedicated")))
            .getMethod("checkNextCandidate", new Class[] {});
         $method_getCandidateListSize_2 =
            ((matchServiceDedicatedClass != null) ? matchServiceDedicatedClass :
               (matchServiceDedicatedClass = classForName("com.galmebex.jwr.MatchServiceDedicated")))
            .getMethod("getCandidateListSize", new Class[] {});
         $method_getMatchKey_3 =
            ((matchServiceDedicatedClass != null) ? matchServiceDedicatedClass :
               (matchServiceDedicatedClass = classForName("com.galmebex.jwr.MatchServiceDedicated")))
            .getMethod("getMatchKey", new Class[] {});
         $method_getMatchedCandidate_4 =
            ((matchServiceDedicatedClass != null) ? matchServiceDedicatedClass :
               (matchServiceDedicatedClass = classForName("com.galmebex.jwr.MatchServiceDedicated")))
            .getMethod("getMatchedCandidate", new Class[] {
               int.class
            });
         $method_getNextCandidate_5 =
            ((matchServiceDedicatedClass != null) ? matchServiceDedicatedClass :
               (matchServiceDedicatedClass = classForName("com.galmebex.jwr.MatchServiceDedicated")))
            .getMethod("getNextCandidate", new Class[] {});
         $method_issueQuery_6 =
            ((matchServiceDedicatedClass != null) ? matchServiceDedicatedClass :
               (matchServiceDedicatedClass = classForName("com.galmebex.jwr.MatchServiceDedicated")))
            .getMethod("issueQuery", new Class[] {
               ((stringClass != null) ? stringClass :
                  (stringClass = classForName("java.lang.String")))
            });
         $method_issueQuery_7 =
            ((matchServiceDedicatedClass != null) ? matchServiceDedicatedClass :
               (matchServiceDedicatedClass = classForName("com.galmebex.jwr.MatchServiceDedicated")))
            .getMethod("issueQuery", new Class[] {
               ((stringClass != null) ? stringClass :
                  (stringClass = classForName("java.lang.String"))),
               float.class
            });
         // Unlike the single-string overloads above, the array-based issueQuery overloads are
         // looked up on MatchService rather than MatchServiceDedicated.
         $method_issueQuery_8 =
            ((matchServiceClass != null) ? matchServiceClass :
               (matchServiceClass = classForName("com.galmebex.jwr.MatchService")))
            .getMethod("issueQuery", new Class[] {
               ((stringArrayClass != null) ? stringArrayClass :
                  (stringArrayClass = classForName("[Ljava.lang.String;")))
            });
         $method_issueQuery_9 =
            ((matchServiceClass != null) ? matchServiceClass :
               (matchServiceClass = classForName("com.galmebex.jwr.MatchService")))
            .getMethod("issueQuery", new Class[] {
               ((stringArrayClass != null) ? stringArrayClass :
                  (stringArrayClass = classForName("[Ljava.lang.String;"))),
               float.class
            });
         $method_issueQueryAndMatch_10 =
            ((matchServiceDedicatedClass != null) ? matchServiceDedicatedClass :
               (matchServiceDedicatedClass = classForName("com.galmebex.jwr.MatchServiceDedicated")))
            .getMethod("issueQueryAndMatch", new Class[] {
               ((stringClass != null) ? stringClass :
                  (stringClass = classForName("java.lang.String")))
            });
         $method_issueQueryAndMatch_11 =
            ((matchServiceDedicatedClass != null) ? matchServiceDedicatedClass :
               (matchServiceDedicatedClass = classForName("com.galmebex.jwr.MatchServiceDedicated")))
            .getMethod("issueQueryAndMatch", new Class[] {
               ((stringClass != null) ? stringClass :
                  (stringClass = classForName("java.lang.String"))),
               float.class
            });
         // The three-argument issueQueryAndMatch comes from MatchService, and its parameter list
         // must be listed in declaration order (String, float, MatchKey) for getMethod to find it.
         $method_issueQueryAndMatch_12 =
            ((matchServiceClass != null) ? matchServiceClass :
               (matchServiceClass = classForName("com.galmebex.jwr.MatchService")))
            .getMethod("issueQueryAndMatch", new Class[] {
               ((stringClass != null) ? stringClass :
                  (stringClass = classForName("java.lang.String"))),
               float.class,
               ((matchKeyClass != null) ? matchKeyClass :
                  (matchKeyClass = classForName("com.galmebex.jwr.MatchKey")))
            });
         $method_issueQueryAndMatch_13 =
            ((matchServiceClass != null) ? matchServiceClass :
               (matchServiceClass = classForName("com.galmebex.jwr.MatchService")))
            .getMethod("issueQueryAndMatch", new Class[] {
               ((stringClass != null) ? stringClass :
                  (stringClass = classForName("java.lang.String"))),
               ((matchKeyClass != null) ? matchKeyClass :
                  (matchKeyClass = classForName("com.galmebex.jwr.MatchKey")))
            });
         $method_matchCandidates_14 =
            ((matchServiceDedicatedClass != null) ? matchServiceDedicatedClass :
               (matchServiceDedicatedClass = classForName("com.galmebex.jwr.MatchServiceDedicated")))
            .getMethod("matchCandidates", new Class[] {});
         // The two-argument matchCandidates is resolved on MatchService using the MatchCandidate
         // array class, while the no-argument overload above comes from MatchServiceDedicated.
         $method_matchCandidates_15 =
            ((matchServiceClass != null) ? matchServiceClass :
               (matchServiceClass = classForName("com.galmebex.jwr.MatchService")))
            .getMethod("matchCandidates", new Class[] {
               ((matchCandidateArrayClass != null) ? matchCandidateArrayClass :
                  (matchCandidateArrayClass = classForName("[Lcom.galmebex.jwr.MatchCandidate;"))),
               ((matchKeyClass != null) ? matchKeyClass :
                  (matchKeyClass = classForName("com.galmebex.jwr.MatchKey")))
            });
         $method_setMatchKey_16 =
            ((matchServiceDedicatedClass != null) ? matchServiceDedicatedClass :
               (matchServiceDedicatedClass = classForName("com.galmebex.jwr.MatchServiceDedicated")))
            .getMethod("setMatchKey", new Class[] {
               ((matchKeyClass != null) ? matchKeyClass :
                  (matchKeyClass = classForName("com.galmebex.jwr.MatchKey")))
            });
         $method_setupNextCandidate_17 =
            ((matchServiceDedicatedClass != null) ? matchServiceDedicatedClass :
               (matchServiceDedicatedClass = classForName("com.galmebex.jwr.MatchServiceDedicated")))
            .getMethod("setupNextCandidate", new Class[] {});
         $method_stanRec_18 =
            ((matchServiceDedicatedClass != null) ? matchServiceDedicatedClass :
               (matchServiceDedicatedClass = classForName("com.galmebex.jwr.MatchServiceDedicated")))
            .getMethod("stanRec", new Class[] {
               ((stringClass != null) ? stringClass :
                  (stringClass = classForName("java.lang.String")))
            });
      } catch (NoSuchMethodException e) {
         // After this reset the Method fields may be null or partly filled, but no method reads
         // them, because each one checks useNewInvoke first. A missing class is not caught here:
         // classForName throws an Error, which stops initialization of this class.
         useNewInvoke = false;
      }
   }

/**
 * Creates a stub without a remote reference.
 */
    public MatchServiceImpl_Stub()
    {
    // Leaves the inherited remote reference unset by this class. Every remote method calls through
    // ref, so a reference must be in place before any method is used.
    super();
    }
    
/**
 * Creates a stub bound to the given remote reference.
 * @param ref <code>RemoteRef</code>
 */
    public MatchServiceImpl_Stub(RemoteRef ref)
    {
    // Stores the reference in the inherited ref field that every remote method below calls
    // through.
    super(ref);
    }

    /**
     * Method addNextCandidate Stub<br>
     * MatchServiceDedicated.addNextCandidate(candidate)
     * @param candidate String
     * @throws MatchException MatchException
     */
    public void addNextCandidate(String candidate)
       throws MatchException, RemoteException
    {
    // The outer try funnels all failures into four cases: runtime, remote, MatchException, and any
    // other checked exception.
    try {
       if (useNewInvoke) {
          // The argument travels as the single element of an Object array. The long value
          // identifies the target method to the remote side and must match what that side expects.
          // The void result is ignored.
          ref.invoke(this, $method_addNextCandidate_0, new Object[] {
             candidate
          }, -3338128816073424246L);
       } else {
          // Opens a call for operation 0, the first entry of operations, tagged with
          // interfaceHash.
          RemoteCall call = ref.newCall(this,
             operations, 0, interfaceHash);
          try {
             ObjectOutput out = call.getOutputStream();
             // Writes the string as an object, so a null candidate is sent as a null reference
             // instead of failing locally.
             out.writeObject(candidate);
          } catch (java.io.IOException e) {
             // An IOException while writing arguments becomes MarshalException. Because that is a
             // RemoteException, it passes through the RemoteException catch unchanged rather than
             // being wrapped.
             throw new MarshalException("error marshalling arguments", e);
          }
          // invoke sends the call and waits for completion. There is no return value to read, so
          // done follows straight away to release the call.
          ref.invoke(call);
          ref.done(call);
       }
    } catch (RuntimeException e) {
       // Rethrown first so that unchecked exceptions are not caught by the final Exception handler
       // and wrapped.
       throw e;
    } catch (RemoteException e) {
       throw e;
    } catch (com.galmebex.jwr.MatchException e) {
       // MatchException is declared by this method and passed through unchanged. This catch must
       // stay before the generic Exception catch, or the exception would be wrapped.
       throw e;
    } catch (Exception e) {
       // RemoteRef.invoke declares Exception, so any checked exception this method does not
       // declare ends up here, wrapped in UnexpectedException with the original as its cause.
       throw new UnexpectedException("undeclared checked exception", e);
    }
    }
    /**
     * Method checkNextCandidate Stub<br>
     * MatchServiceDedicated.checkNextCandidate
     * @return <code>int</code>
     */
    public int checkNextCandidate()
       throws RemoteException
    {
    try {
       if (useNewInvoke) {
          // A method with no parameters passes null instead of an empty argument array.
          Object $result = ref.invoke(this, $method_checkNextCandidate_1,
             null, -3794434149674884093L);
          // The reflective path returns a boxed Integer, which is unboxed here. A result of
          // another type raises ClassCastException, which the RuntimeException catch rethrows.
          return ((Integer) $result).intValue();
       } else {
          RemoteCall call = ref.newCall(this, 
             operations, 1, interfaceHash);
          // The input stream is read only after invoke returns, because the result is available
          // only once the call has completed.
          ref.invoke(call);
          try {
             ObjectInput in = call.getInputStream();
             // readInt matches the primitive int return type; reading it as an object would not
             // match the stream.
             return in.readInt();
          } catch (java.io.IOException e) {
             throw new UnmarshalException("error unmarshalling return", e);
          } finally {
             // done runs in finally, so the call is released even when reading the result fails.
             ref.done(call);
          }
       }
    } catch (RuntimeException e) {
       throw e;
    } catch (RemoteException e) {
       throw e;
    } catch (Exception e) {
       throw new UnexpectedException("undeclared checked exception", e);
    }
    }
    /**
     * Looks up a class by name, reporting a missing class as NoClassDefFoundError.
     */
    static Class classForName(String name)
    {
    try {
       // Uses the class loader of this class to find the named type, including array types given
       // in descriptor form.
       return Class.forName(name);
    } catch (ClassNotFoundException ex) {
       // Turning the checked ClassNotFoundException into an Error lets the static initializer call
       // this inline without catching it. A missing class therefore aborts class initialization
       // instead of silently choosing the fallback path.
       throw new NoClassDefFoundError(ex.getMessage());
    }
    }
    /**
     * Method getCandidateListSize Stub<br>
     * MatchServiceDedicated.getCandidateListSize
     * @return <code>int</code>
     */
    public int getCandidateListSize()
       throws RemoteException
    {
    try {
       if (useNewInvoke) {
          // Same shape as checkNextCandidate: no arguments, with a boxed int returned and unboxed.
          Object $result = ref.invoke(this, $method_getCandidateListSize_2, null,
             5727433376985061670L);
          return ((Integer) $result).intValue();
       } else {
          RemoteCall call = ref.newCall(this, 
             operations, 2, interfaceHash);
          ref.invoke(call);
          try {
             ObjectInput in = call.getInputStream();
             // The size is read as a primitive int from the result stream.
             return in.readInt();
          } catch (java.io.IOException e) {
             throw new UnmarshalException("error unmarshalling return", e);
          } finally {
             ref.done(call);
          }
       }
    } catch (RuntimeException e) {
       throw e;
    } catch (RemoteException e) {
       throw e;
    } catch (Exception e) {
       throw new UnexpectedException("undeclared checked exception", e);
    }
    }
    /**
     * Method getMatchKey Stub<br>
     * MatchServiceDedicated.getMatchKey
     * @return MatchKey
     */
    public MatchKey getMatchKey()
       throws RemoteException
    {
    try {
       if (useNewInvoke) {
          // No arguments. The returned object is cast straight to MatchKey.
          Object $result = ref.invoke(this, $method_getMatchKey_3, null,
             -8702020880532214615L);
          return ((MatchKey) $result);
       } else {
          RemoteCall call = ref.newCall(this, 
             operations, 3, interfaceHash);
          ref.invoke(call);
          try {
             ObjectInput in = call.getInputStream();
             // readObject can also fail with ClassNotFoundException when the returned type cannot
             // be loaded locally; both failures below become UnmarshalException.
             return (MatchKey) in.readObject();
          } catch (java.io.IOException e) {
             throw new UnmarshalException("error unmarshalling return", e);
          } catch (java.lang.ClassNotFoundException e) {
             throw new UnmarshalException("error unmarshalling return", e);
          } finally {
             ref.done(call);
          }
       }
    } catch (RuntimeException e) {
       throw e;
    } catch (RemoteException e) {
       throw e;
    } catch (Exception e) {
       throw new UnexpectedException("undeclared checked exception", e);
    }
    }
    /**
     * Method getMatchedCandidate Stub<br>
     * MatchServiceDedicated.getMatchedCandidate(candidateIndex)
     * @param candidateIndex int
     * @return MatchResult
     */
    public MatchResult getMatchedCandidate(int candidateIndex)
       throws RemoteException
    {
    try {
       if (useNewInvoke) {
          // The int index is boxed because the argument array holds only objects. On the fallback
          // path below it is written as a primitive instead.
          Object $result = ref.invoke(this, $method_getMatchedCandidate_4,
             new Object[] {
                new Integer(candidateIndex)
             }, -6111358183695051078L);
          return ((MatchResult) $result);
       } else {
          RemoteCall call = ref.newCall(this,
             operations, 4, interfaceHash);
          try {
             ObjectOutput out = call.getOutputStream();
             // writeInt sends the raw int with no boxing. The value is sent as given, with no
             // range check on this side.
             out.writeInt(candidateIndex);
          } catch (java.io.IOException e) {
             throw new MarshalException("error marshalling arguments", e);
          }
          ref.invoke(call);
          try {
             ObjectInput in = call.getInputStream();
             // The matched result comes back as a serialized object and is cast to MatchResult. A
             // null result is returned as null.
             return (MatchResult) in.readObject();
          } catch (java.io.IOException e) {
             throw new UnmarshalException("error unmarshalling return", e);
          } catch (java.lang.ClassNotFoundException e) {
             throw new UnmarshalException("error unmarshalling return", e);
          } finally {
             ref.done(call);
          }
       }
    } catch (RuntimeException e) {
       throw e;
    } catch (RemoteException e) {
       throw e;
    } catch (Exception e) {
       throw new UnexpectedException("undeclared checked exception", e);
    }
    }
    /**
     * Method getNextCandidate Stub<br>
     * MatchServiceDedicated.getNextCandidate
     * @return String
     */
    public String getNextCandidate()
       throws RemoteException
    {
    try {
       if (useNewInvoke) {
          Object $result = ref.invoke(this, $method_getNextCandidate_5, null,
             400684969238902946L);
          // The reflective path returns the remote string directly; a null result stays null.
          return ((String) $result);
       } else {
          RemoteCall call = ref.newCall(this, 
             operations, 5, interfaceHash);
          ref.invoke(call);
          try {
             ObjectInput in = call.getInputStream();
             // The next candidate string is read as an object, so a null reply reaches the caller
             // as null.
             return (String) in.readObject();
          } catch (java.io.IOException e) {
             throw new UnmarshalException("error unmarshalling return", e);
          } catch (java.lang.ClassNotFoundException e) {
             throw new UnmarshalException("error unmarshalling return", e);
          } finally {
             ref.done(call);
          }
       }
    } catch (RuntimeException e) {
       throw e;
    } catch (RemoteException e) {
       throw e;
    } catch (Exception e) {
       throw new UnexpectedException("undeclared checked exception", e);
    }
    }
    /**
     * Method issueQuery Stub<br>
     * MatchServiceDedicated.issueQuery(query)
     * @param query String
     * @throws MatchException MatchException
     */
    public void issueQuery(String query)
       throws MatchException, RemoteException
    {
    try {
       if (useNewInvoke) {
          // Sends the single query string to operation 6 of the reflective path. Nothing is
          // returned.
          ref.invoke(this, $method_issueQuery_6, new Object[] {
             query
          }, -7938783998982362216L);
       } else {
          RemoteCall call = ref.newCall(this,
             operations, 6, interfaceHash);
          try {
             ObjectOutput out = call.getOutputStream();
             out.writeObject(query);
          } catch (java.io.IOException e) {
             throw new MarshalException("error marshalling arguments", e);
          }
          ref.invoke(call);
          ref.done(call);
       }
    } catch (RuntimeException e) {
       throw e;
    } catch (RemoteException e) {
       throw e;
    } catch (com.galmebex.jwr.MatchException e) {
       throw e;
    } catch (Exception e) {
       throw new UnexpectedException("undeclared checked exception", e);
    }
    }
    /**
     * Method issueQuery Stub<br>
     * MatchServiceDedicated.issueQuery(query, threshold)
     * @param query String
     * @param threshold float
     * @throws MatchException MatchException
     */
    public void issueQuery(String query, float threshold)
       throws MatchException, RemoteException
    {
    try {
       if (useNewInvoke) {
          // The float threshold is boxed as Float for the argument array; the query stays first,
          // in parameter order.
          ref.invoke(this, $method_issueQuery_7, new Object[] {
             query, new Float(threshold)
          }, 6960335022717758547L);
       } else {
          RemoteCall call = ref.newCall(this, 
             operations, 7, interfaceHash);
          try {
             ObjectOutput out = call.getOutputStream();
             // Arguments are written in parameter order, the query as an object and then the
             // threshold as a primitive float.
             out.writeObject(query);
             out.writeFloat(threshold);
          } catch (java.io.IOException e) {
             throw new MarshalException("error marshalling arguments", e);
          }
          ref.invoke(call);
          ref.done(call);
       }
    } catch (RuntimeException e) {
       throw e;
    } catch (RemoteException e) {
       throw e;
    } catch (com.galmebex.jwr.MatchException e) {
       throw e;
    } catch (Exception e) {
       throw new UnexpectedException("undeclared checked exception", e);
    }
    }
    /**
     * Method issueQuery Stub<br>
     * MatchService.issueQuery(attributes)
     * @param attributes String[]
     * @return MatchCandidate[]
     * @throws MatchException MatchException
     */
    public MatchCandidate[] issueQuery(String[] attributes)
       throws MatchException, RemoteException
    {
    try {
       if (useNewInvoke) {
          // The whole String array is one element of the argument array; it is not spread into
          // separate arguments.
          Object $result = ref.invoke(this, $method_issueQuery_8, new Object[] {
             attributes
          }, 7690412905036482784L);
          return ((MatchCandidate[]) $result);
       } else {
          RemoteCall call = ref.newCall(this,
             operations, 8, interfaceHash);
          try {
             ObjectOutput out = call.getOutputStream();
             // The array is written as a single object, so its elements and its length, including
             // zero, travel together.
             out.writeObject(attributes);
          } catch (java.io.IOException e) {
             throw new MarshalException("error marshalling arguments", e);
          }
          ref.invoke(call);
          try {
             ObjectInput in = call.getInputStream();
             // The reply is one serialized array cast to MatchCandidate[]. An empty array comes
             // back as empty, not null.
             return (MatchCandidate[]) in.readObject();
          } catch (java.io.IOException e) {
             throw new UnmarshalException("error unmarshalling return", e);
          } catch (java.lang.ClassNotFoundException e) {
             throw new UnmarshalException("error unmarshalling return", e);
          } finally {
             ref.done(call);
          }
       }
    } catch (RuntimeException e) {
       throw e;
    } catch (RemoteException e) {
       throw e;
    } catch (com.galmebex.jwr.MatchException e) {
       throw e;
    } catch (Exception e) {
       throw new UnexpectedException("undeclared checked exception", e);
    }
    }
    /**
     * Method issueQuery Stub<br>
     * MatchService.issueQuery(attributes, threshold)
     * @param attributes String[]
     * @param threshold float
     * @return MatchCandidate[]
     * @throws MatchException MatchException
     */
    public MatchCandidate[] issueQuery(String[] attributes, float threshold)
       throws MatchException, RemoteException
    {
    try {
       if (useNewInvoke) {
          // Array first, then the boxed threshold, matching the parameter order of the resolved
          // Method.
          Object $result = ref.invoke(this, $method_issueQuery_9, new Object[] {
             attributes, new Float(threshold)
          }, -2842007514920419292L);
          return ((MatchCandidate[]) $result);
       } else {
          RemoteCall call = ref.newCall(this,
             operations, 9, interfaceHash);
          try {
             ObjectOutput out = call.getOutputStream();
             // The array goes out as one object and the threshold as a raw float, in parameter
             // order.
             out.writeObject(attributes);
             out.writeFloat(threshold);
          } catch (java.io.IOException e) {
             throw new MarshalException("error marshalling arguments", e);
          }
          ref.invoke(call);
          try {
             ObjectInput in = call.getInputStream();
             // Reads the candidate array returned for the thresholded query.
             return (MatchCandidate[]) in.readObject();
          } catch (java.io.IOException e) {
             throw new UnmarshalException("error unmarshalling return", e);
          } catch (java.lang.ClassNotFoundException e) {
             throw new UnmarshalException("error unmarshalling return", e);
          } finally {
             ref.done(call);
          }
       }
    } catch (RuntimeException e) {
       throw e;
    } catch (RemoteException e) {
       throw e;
    } catch (com.galmebex.jwr.MatchException e) {
       throw e;
    } catch (Exception e) {
       throw new UnexpectedException("undeclared checked exception", e);
    }
    }
    /**
     * Method issueQueryAndMatch Stub<br>
     * MatchServiceDedicated.issueQueryAndMatch(query)
     * @param query String
     * @throws MatchException MatchException
     */
    public void issueQueryAndMatch(String query)
       throws MatchException, RemoteException
    {
    try {
       if (useNewInvoke) {
          // Void variant taking only the query string; it uses operation 10 on the fallback path.
          ref.invoke(this, $method_issueQueryAndMatch_10, new Object[] {
             query
          }, -8890260165746942682L);
       } else {
          RemoteCall call = ref.newCall(this,
             operations, 10, interfaceHash);
          try {
             ObjectOutput out = call.getOutputStream();
             out.writeObject(query);
          } catch (java.io.IOException e) {
             throw new MarshalException("error marshalling arguments", e);
          }
          ref.invoke(call);
          ref.done(call);
       }
    } catch (RuntimeException e) {
       throw e;
    } catch (RemoteException e) {
       throw e;
    } catch (com.galmebex.jwr.MatchException e) {
       throw e;
    } catch (Exception e) {
       throw new UnexpectedException("undeclared checked exception", e);
    }
    }
    /**
     * Method issueQueryAndMatch Stub<br>
     * MatchServiceDedicated.issueQueryAndMatch(query, threshold)
     * @param query String
     * @param threshold float
     * @throws MatchException MatchException
     */
    public void issueQueryAndMatch(String query, float threshold)
       throws MatchException, RemoteException
    {
    try {
       if (useNewInvoke) {
          // Query and boxed threshold, with no return value to cast.
          ref.invoke(this, $method_issueQueryAndMatch_11, new Object[] {
             query, new Float(threshold)
          }, -5431804060996692853L);
       } else {
          RemoteCall call = ref.newCall(this, 
             operations, 11, interfaceHash);
          try {
             ObjectOutput out = call.getOutputStream();
             // The string is written first and the float second, in parameter order.
             out.writeObject(query);
             out.writeFloat(threshold);
          } catch (java.io.IOException e) {
             throw new MarshalException("error marshalling arguments", e);
          }
          ref.invoke(call);
          ref.done(call);
       }
    } catch (RuntimeException e) {
       throw e;
    } catch (RemoteException e) {
       throw e;
    } catch (com.galmebex.jwr.MatchException e) {
       throw e;
    } catch (Exception e) {
       throw new UnexpectedException("undeclared checked exception", e);
    }
    }
    /**
     * Method issueQueryAndMatch Stub<br>
     * MatchService.issueQueryAndMatch(attributes, threshold, matchKey)
     * @param attributes String
     * @param threshold float
     * @param matchKey MatchKey
     * @return MatchResult[]
     * @throws MatchException MatchException
     */
    public MatchResult[] issueQueryAndMatch(String attributes, float threshold,
       MatchKey matchKey)
       throws MatchException, RemoteException
    {
    try {
       if (useNewInvoke) {
          // Three arguments in declared order: the string, the boxed float threshold, and the
          // MatchKey object.
          Object $result = ref.invoke(this, $method_issueQueryAndMatch_12,
             new Object[] {
                attributes, new Float(threshold), matchKey
             }, -499847680702526155L);
          return ((MatchResult[]) $result);
       } else {
          RemoteCall call = ref.newCall(this, 
             operations, 12, interfaceHash);
          try {
             ObjectOutput out = call.getOutputStream();
             // Writes the string, then the raw float, then the key object. This sequence follows
             // the parameter order of the Method descriptor.
             out.writeObject(attributes);
             out.writeFloat(threshold);
             out.writeObject(matchKey);
          } catch (java.io.IOException e) {
             throw new MarshalException("error marshalling arguments", e);
          }
          ref.invoke(call);
          try {
             ObjectInput in = call.getInputStream();
             // Returns the array of match results read from the reply as one object.
             return (MatchResult[]) in.readObject();
          } catch (java.io.IOException e) {
             throw new UnmarshalException("error unmarshalling return", e);
          } catch (java.lang.ClassNotFoundException e) {
             throw new UnmarshalException("error unmarshalling return", e);
          } finally {
             ref.done(call);
          }
       }
    } catch (RuntimeException e) {
       throw e;
    } catch (RemoteException e) {
       throw e;
    } catch (com.galmebex.jwr.MatchException e) {
       throw e;
    } catch (Exception e) {
       throw new UnexpectedException("undeclared checked exception", e);
    }
    }
    /**
     * Method issueQueryAndMatch Stub<br>
     * MatchService.issueQueryAndMatch(attributes, matchKey)
     * @param attributes String
     * @param matchKey MatchKey
     * @return MatchResult[]
     * @throws MatchException MatchException
     */
    public MatchResult[] issueQueryAndMatch(String attributes, MatchKey matchKey)
       throws MatchException, RemoteException
    {
    try {
       if (useNewInvoke) {
          // Two object arguments, string then key, with no primitive to box.
          Object $result = ref.invoke(this, $method_issueQueryAndMatch_13,
             new Object[] {
                attributes, matchKey
             }, 8037990546548905029L);
          return ((MatchResult[]) $result);
       } else {
          RemoteCall call = ref.newCall(this,
             operations, 13, interfaceHash);
          try {
             ObjectOutput out = call.getOutputStream();
             // Both arguments go out as objects in parameter order.
             out.writeObject(attributes);
             out.writeObject(matchKey);
          } catch (java.io.IOException e) {
             throw new MarshalException("error marshalling arguments", e);
          }
          ref.invoke(call);
          try {
             ObjectInput in = call.getInputStream();
             return (MatchResult[]) in.readObject();
          } catch (java.io.IOException e) {
             throw new UnmarshalException("error unmarshalling return", e);
          } catch (java.lang.ClassNotFoundException e) {
             throw new UnmarshalException("error unmarshalling return", e);
          } finally {
             ref.done(call);
          }
       }
    } catch (RuntimeException e) {
       throw e;
    } catch (RemoteException e) {
       throw e;
    } catch (com.galmebex.jwr.MatchException e) {
       throw e;
    } catch (Exception e) {
       throw new UnexpectedException("undeclared checked exception", e);
    }
    }
    /**
     * Method matchCandidates Stub<br>
     * MatchServiceDedicated.matchCandidates
     * @throws MatchException MatchException
     */
    public void matchCandidates()
       throws MatchException, RemoteException
    {
    try {
       if (useNewInvoke) {
          // No arguments and no result; only exceptions carry information back to the caller.
          ref.invoke(this, $method_matchCandidates_14, null,
             6537035834465269520L);
       } else {
          // Operation 14 writes nothing and reads nothing: the call is opened, invoked and
          // released.
          RemoteCall call = ref.newCall(this, 
             operations, 14, interfaceHash);
          ref.invoke(call);
          ref.done(call);
       }
    } catch (RuntimeException e) {
       throw e;
    } catch (RemoteException e) {
       throw e;
    } catch (com.galmebex.jwr.MatchException e) {
       throw e;
    } catch (Exception e) {
       throw new UnexpectedException("undeclared checked exception", e);
    }
    }
    /**
     * Method matchCandidates Stub<br>
     * MatchService.matchCandidates(candidates, matchKey)
     * @param candidates MatchCandidate[]
     * @param matchKey MatchKey
     * @return MatchResult[]
     * @throws MatchException MatchException
     */
    public MatchResult[] matchCandidates(MatchCandidate[] candidates,
       MatchKey matchKey)
       throws MatchException, RemoteException
    {
    try {
       if (useNewInvoke) {
          // The candidate array and the key are the two elements of the argument array; the
          // candidate array is not spread.
          Object $result = ref.invoke(this, $method_matchCandidates_15,
             new Object[] {
                candidates, matchKey
             }, 2283475739897018990L);
          return ((MatchResult[]) $result);
       } else {
          RemoteCall call = ref.newCall(this, 
             operations, 15, interfaceHash);
          try {
             ObjectOutput out = call.getOutputStream();
             // Candidates first and key second, each written as one object.
             out.writeObject(candidates);
             out.writeObject(matchKey);
          } catch (java.io.IOException e) {
             throw new MarshalException("error marshalling arguments", e);
          }
          ref.invoke(call);
          try {
             ObjectInput in = call.getInputStream();
             // The match results come back as a single serialized array.
             return (MatchResult[]) in.readObject();
          } catch (java.io.IOException e) {
             throw new UnmarshalException("error unmarshalling return", e);
          } catch (java.lang.ClassNotFoundException e) {
             throw new UnmarshalException("error unmarshalling return", e);
          } finally {
             ref.done(call);
          }
       }
    } catch (RuntimeException e) {
       throw e;
    } catch (RemoteException e) {
       throw e;
    } catch (com.galmebex.jwr.MatchException e) {
       throw e;
    } catch (Exception e) {
       throw new UnexpectedException("undeclared checked exception", e);
    }
    }
    /**
     * Method setMatchKey Stub<br>
     * MatchServiceDedicated.setMatchKey(matchKey)
     * @param matchKey MatchKey
     */
    public void setMatchKey(MatchKey matchKey)
       throws RemoteException
    {
    try {
       if (useNewInvoke) {
          // This method declares only RemoteException, so unlike most methods here it has no
          // MatchException catch below.
          ref.invoke(this, $method_setMatchKey_16, new Object[] {
             matchKey
          }, 1135870465865189355L);
       } else {
          RemoteCall call = ref.newCall(this, 
             operations, 16, interfaceHash);
          try {
             ObjectOutput out = call.getOutputStream();
             out.writeObject(matchKey);
          } catch (java.io.IOException e) {
             throw new MarshalException("error marshalling arguments", e);
          }
          // invoke completes the call and done releases it; no reply is read because the method is
          // void.
          ref.invoke(call);
          ref.done(call);
       }
    } catch (RuntimeException e) {
       throw e;
    } catch (RemoteException e) {
       throw e;
    } catch (Exception e) {
       // Any checked exception other than a remote one, including one the remote side might raise,
       // is wrapped here as undeclared.
       throw new UnexpectedException("undeclared checked exception", e);
    }
    }
    /**
     * Method setupNextCandidate Stub<br>
     * MatchServiceDedicated.setupNextCandidate
     * @return <code>int</code>
     */
    public int setupNextCandidate()
       throws RemoteException
    {
    try {
       if (useNewInvoke) {
          // No arguments; the int result arrives boxed and is unboxed below.
          Object $result = ref.invoke(this, $method_setupNextCandidate_17, null,
             -9074114541517968213L);
          return ((Integer) $result).intValue();
       } else {
          RemoteCall call = ref.newCall(this, 
             operations, 17, interfaceHash);
          ref.invoke(call);
          try {
             ObjectInput in = call.getInputStream();
             // Reads the primitive int result, and the finally block releases the call even if the
             // read fails.
             return in.readInt();
          } catch (java.io.IOException e) {
             throw new UnmarshalException("error unmarshalling return", e);
          } finally {
             ref.done(call);
          }
       }
    } catch (RuntimeException e) {
       throw e;
    } catch (RemoteException e) {
       throw e;
    } catch (Exception e) {
       throw new UnexpectedException("undeclared checked exception", e);
    }
    }
    /**
     * Method stanRec Stub<br>
     * MatchServiceDedicated.stanRec(record)
     * @param record String
     * @return MatchKey
     */
    public MatchKey stanRec(String record)
       throws RemoteException
    {
    try {
       if (useNewInvoke) {
          // Sends the record string as the single argument and casts the reply to MatchKey.
          Object $result = ref.invoke(this, $method_stanRec_18, new Object[] {
             record
          }, 5609839060222924350L);
          return ((MatchKey) $result);
       } else {
          RemoteCall call = ref.newCall(this, 
             operations, 18, interfaceHash);
          try {
             ObjectOutput out = call.getOutputStream();
             // The record is written as an object; a null record is sent as a null reference.
             out.writeObject(record);
          } catch (java.io.IOException e) {
             throw new MarshalException("error marshalling arguments", e);
          }
          ref.invoke(call);
          try {
             ObjectInput in = call.getInputStream();
             // The key is read back as an object, and both kinds of read failure below become
             // UnmarshalException.
             return (MatchKey) in.readObject();
          } catch (java.io.IOException e) {
             throw new UnmarshalException("error unmarshalling return", e);
          } catch (java.lang.ClassNotFoundException e) {
             throw new UnmarshalException("error unmarshalling return", e);
          } finally {
             // Releases the call whether reading the key succeeded or failed.
             ref.done(call);
          }
       }
    } catch (RuntimeException e) {
       throw e;
    } catch (RemoteException e) {
       throw e;
    } catch (Exception e) {
       throw new UnexpectedException("undeclared checked exception", e);
    }
    }
}
