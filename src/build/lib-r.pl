#!/usr/bin/perl
# Writes the R class of each library package from its aar's R.txt, each field pointing at the app R's id.
#   lib-r.pl APP_R_JAVA APP_PACKAGE OUT_DIR AAR_DIR...
use strict; use warnings; use File::Path qw(make_path);
my ($appr, $apppkg, $out, @aars) = @ARGV;
open(my $in, '<', $appr) or die "$appr: $!"; my %have; my $cls;
while (<$in>) {
    $cls = $1 if /static final class (\w+)/;
    $have{"$cls.$1"} = 1 if $cls && /public static (?:final )?int(?:\[\])?\s+(\w+)\s*=/;
}
close $in;
my %done;
for my $aar (@aars) {
    next unless -s "$aar/R.txt" && -f "$aar/AndroidManifest.xml";
    open(my $m, '<', "$aar/AndroidManifest.xml") or die; local $/; my $man = <$m>; close $m;
    my ($pkg) = $man =~ /package="([^"]+)"/ or next;
    next if $done{$pkg}++ || $pkg eq $apppkg;
    (my $path = $pkg) =~ s{\.}{/}g;
    next if -e "src/main/java/$path/R.java";  # committed R classes stay as they are
    my %types;
    open(my $r, '<', "$aar/R.txt") or die;
    local $/ = "\n";
    while (<$r>) {
        my ($kind, $type, $name) = /^(int(?:\[\])?) (\w+) (\w+)/ or next;
        my $ref = $have{"$type.$name"} ? "$apppkg.R.$type.$name" : ($kind eq 'int' ? '0' : 'new int[0]');
        push @{$types{$type}}, "    public static final $kind $name = $ref;\n";
    }
    close $r;
    make_path("$out/$path");
    open(my $o, '>', "$out/$path/R.java") or die;
    print $o "package $pkg;\n\npublic final class R {\n";
    for my $t (sort keys %types) { print $o "  public static final class $t {\n", @{$types{$t}}, "  }\n" }
    print $o "}\n";
    close $o;
}
