// Stand-in for a parsed measurement config response: the keys are its repeated string field 1,
// read with protobuf's reader.
package com.google.android.gms.internal.measurement;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.WireFormat;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class n6_2 {
    public final List<String> keys = new ArrayList<>();

    public static n6_2 u(byte[] bytes, ExtensionRegistryLite registry) throws InvalidProtocolBufferException {
        n6_2 parsed = new n6_2();
        try {
            CodedInputStream input = CodedInputStream.newInstance(bytes);
            for (int tag = input.readTag(); tag != 0; tag = input.readTag()) {
                if (WireFormat.getTagFieldNumber(tag) == 1 && WireFormat.getTagWireType(tag) == WireFormat.WIRETYPE_LENGTH_DELIMITED) {
                    parsed.keys.add(input.readString());
                } else {
                    input.skipField(tag);
                }
            }
        } catch (IOException e) {
            throw new InvalidProtocolBufferException(e.getMessage());
        }
        return parsed;
    }

    public Collection t() {
        return this.keys;
    }
}
